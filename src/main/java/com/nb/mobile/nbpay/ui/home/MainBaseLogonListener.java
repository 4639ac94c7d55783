package com.nb.mobile.nbpay.ui.home;

import com.nb.mobile.nbpay.ui.settings.pwdmanager.ActionListener;

class MainBaseLogonListener implements ActionListener{
	
	final MainBaseActivity activity;
	

	MainBaseLogonListener(MainBaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 监听广播接收器发送的事件。
	 */
	@Override
	public void onAction(String action) {

		// The two checks are independent. The logon action sends 3, which checks the gesture lock;
		// the tab-home action sends 1, which selects the home tab.
		if(action.equals("com.nb.mobile.nbpay.intent.action.CHANGE_LOGON_STATUS")){
			activity.handler.sendEmptyMessage(3);
		}
		if(action.equals("com.nb.mobile.nbpay.tabnewboom.intent.action.CHANGE_LOGON_STATUS")){
			activity.handler.sendEmptyMessage(1);
		 }
	
	}
}
