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
		
		activity.scrollState = position;
		activity.selectPoint(position);
	}

	public void onPageScrolled(int i, float f, int j) {
		
	}
	
	public void onPageScrollStateChanged(int position) {
		// The first call records firstPage, and the next records returnPage once. Position 0
		// clears both flags so a fresh pair is recorded.
		if(activity.firstScroll){
			activity.firstPage = position;
			activity.firstScroll = false;
		}else{
			if(activity.firstReturn){
				activity.returnPage = position;
				activity.firstReturn = false;
			}
			
			if(activity.isReturnedToFirst()){
				activity.finishGuide();
			}
	
			if(activity.isFirstPage(position)){
				activity.resetScrollFlags();
			}
		}
	
	}

}
