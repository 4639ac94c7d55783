/*
 * Order tab's child activity: adds a gift-card order container fragment tagged
 * GiftcardContainerFragment, choosing a tabbed fragment from API 14 and a plain one below it. It
 * then sets the title and registers a receiver for the change-user action. When needsRefresh is
 * set, onRestart adds a fresh fragment and resets the title. Tapping the title opens the shared
 * OrderCategoryPopup, and touches that no view consumes hide the soft keyboard.
 */
package com.nb.mobile.nbpay.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.order.GiftcardOrderFragment;
import com.nb.mobile.nbpay.order.GiftcardOrderTabsFragment;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.category.popup.OrderCategoryPopup;
import com.nb.mobile.nbpay.view.overlay.OnSelectionChangedListener;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

/**
 * 显示订单
 */
public class TabOrderActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Created on the first title tap and handed to the popup once; later taps reuse it.
	 */
	OnSelectionChangedListener orderTitleListener;
	private InputMethodManager inputMethodManager;
	private FragmentManager fragmentManager;
	TextView titleText;
	/**
	 * Read and cleared in onRestart; this class never sets it to true.
	 */
	boolean needsRefresh = false;
	int selectedIndex = 0;
	/**
	 * Created with the activity, registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver changeUserReceiver = new OrderRefreshReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		fragmentManager = getSupportFragmentManager();
		
		// Both branches use the same tag, so lookups by tag do not depend on the API level.
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			showOrderFragment(new GiftcardOrderTabsFragment(), "GiftcardContainerFragment");
		}else{
			showOrderFragment(new GiftcardOrderFragment(), "GiftcardContainerFragment");
		}
		registerReceiver(changeUserReceiver, new IntentFilter("com.nb.mobile.nbpay.intent.action.CHANGE_USER"));
		
		initTitle();

	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		unregisterReceiver(changeUserReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key dismisses the popup and is passed to the progress dialog manager; returning
		// false without calling super skips default key handling.
		OrderCategoryPopup.getInstance().dismiss();

		ProgressDialogManager.getInstance().onKeyDown(keyCode, event);
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The refresh runs once for each time the flag is set, because the flag is cleared after
		// the fragment and title are redone.
		if (this.needsRefresh){
			if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			
				showOrderFragment(new GiftcardOrderTabsFragment(), "GiftcardContainerFragment");
			}else{
				showOrderFragment(new GiftcardOrderFragment(), "GiftcardContainerFragment");
			}
			initTitle();
			needsRefresh = false;
		}
	}
	
	/**
	 * Does nothing when no fragment has the tag. A commit after the state is saved throws
	 * IllegalStateException, which is logged and leaves the fragment in place.
	 */
	final void removeFragmentByTag(String fragTag) {
		android.support.v4.app.Fragment frag = getSupportFragmentManager().findFragmentByTag(fragTag);

		FragmentTransaction fragmentTransaction = null;
		if (frag != null) {
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
		}

		if (fragmentTransaction != null) {
			try {
				fragmentTransaction.remove(frag).commit();
			} catch (IllegalStateException e) {
				NbLog.warn("Double remove of error dialog fragment: " + frag);
			}
		}
	}
	
	/**
	 * 初始化TITLE
	 */
	private void initTitle() {
		findViewById(R.id.order_title_layout).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.order_title_txt);
			titleText.setText("\u4e70\u5361\u8ba2\u5355");
	}
	
	/**
	 * 加载Fragment
	 */
	public void showOrderFragment(Fragment fragment, String tag){
		// commitAllowingStateLoss lets this run after onSaveInstanceState, for example from
		// onRestart, without throwing; the add can then be lost if the activity is later restored.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fragment_order_layout, fragment, tag);		
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_title_layout:
			OrderCategoryPopup.getInstance().show(this);
			// The null check keeps the callback from being set again on every tap.
			if (orderTitleListener == null) {
				this.orderTitleListener = new TabOrderPageListener(this);
				OrderCategoryPopup.getInstance().setCallback(this.orderTitleListener);
			}
			break;
		default:
			break;
		}
		
	}
	
	
	//公共方法，当屏幕触摸时，关闭输入法软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Only a touch-down with a focused view that has a window token hides the keyboard,
			// and the event still goes to super.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
			{
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
}
