package com.nb.mobile.nbpay.ui.guide;

import android.view.View;

class GuideButtonListener implements View.OnClickListener{

	final TiroHelpActivity activity;
	
	GuideButtonListener(TiroHelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * finishGuide still runs after finish(), so it may open the main screen.
	 */
	public void onClick(View v) {
		activity.finish();
		activity.finishGuide();
	}

}
