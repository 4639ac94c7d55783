package com.nb.mobile.nbpay.ui.guide;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

	final TiroHelpActivity activity;
	
	GuidePageChangeListener(TiroHelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * Once the guide has navigated away, positions are ignored.
	 */
	public void onPageSelected(int position) {
		if(activity.isNavigated()){
			return;
		}
		
		activity.selectedPage = position;
		activity.selectPoint(position);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	public void onPageScrollStateChanged(int state) {
		// The first call records firstScrollState, and the next records secondScrollState once. The
		// idle state clears both flags so a fresh pair is recorded.
		if(activity.firstScroll){
			activity.firstScrollState = state;
			activity.firstScroll = false;
		}else{
			if(activity.firstReturn){
				activity.secondScrollState = state;
				activity.firstReturn = false;
			}
			
			if(activity.isDragEndedInPlace()){
				activity.finishGuide();
			}
	
			if(activity.isIdle(state)){
				activity.resetScrollFlags();
			}
		}
	
	}

}
