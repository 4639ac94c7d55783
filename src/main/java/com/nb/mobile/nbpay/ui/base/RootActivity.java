/*
 * Root of the app's activity hierarchy. It logs every lifecycle step with the concrete class name,
 * reports pause and resume to AnalyticsAgent, and listens for the app's EXIT broadcast through
 * FinishActivityReceiver. The receiver is registered in onCreate and unregistered in onDestroy, so
 * the two calls must stay paired. Key presses go first to OverlayManager, and on destroy the view
 * returned by getContentLayout is cleared.
 */
package com.nb.mobile.nbpay.ui.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.c.analytics.AnalyticsAgent;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.overlay.OverlayManager;

/**
 * 所有Activity的根类，记录生命周期日志，并处理退出广播
 */
public abstract class RootActivity extends FragmentActivity {

	protected View getContentLayout() {
		return null;
	}

	private void recycleView(View view) {
		// The background drawable is dropped and, for a ViewGroup, all children are removed, so
		// the destroyed activity's content tree is emptied.
		if (view != null)
			view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Taken from the runtime class, so log lines name the concrete activity rather than
	 * RootActivity.
	 */
	private String className = this.getClass().getSimpleName();

	private BroadcastReceiver exitReceiver = new FinishActivityReceiver(this);

	@Override
	protected void finalize() throws Throwable {
		NbLog.info("main", String.format("finalize %s", className));
		super.finalize();
	}

	/**
	 * 调用父类的onCreate方法时，去除标题，注册关闭活动的广播,设置到默认语言
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NbLog.info("main", String.format("onCreate %s", className));
		// This must come before any setContentView; BaseActivity's onCreate calls setContentView
		// only after this super call returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		registerReceiver(exitReceiver, new IntentFilter("com.nb.mobile.nbpay.intent.action.EXIT"));
		// 改变语言
		Resources resources = getResources();
		// A default-initialized Configuration is applied to this activity's resources, replacing
		// the current configuration.
		Configuration config = new Configuration();
		config.setToDefaults();
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	/**
	 * 读取框架自带Menu
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 程序销毁时调用，将View资源回收
	 * 
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The base version returns null, so only subclasses that override getContentLayout, such
		// as BaseActivity, have their views cleared.
		if (getContentLayout() != null)
			recycleView(getContentLayout());
		NbLog.info("main", String.format("onDestroy %s", className));
		unregisterReceiver(exitReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When OverlayManager returns false, this returns false without calling super, so the
		// activity's default key handling, such as back, is skipped.
		boolean passOn = OverlayManager.getInstance().onKeyDown(keyCode, event);
		if (passOn) {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		NbLog.info("main", String.format("onNewIntent %s", className));
	}

	/**
	 * 统计页面暂停
	 * 
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
		NbLog.info("main", String.format("onPause %s", className));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		NbLog.info("main", String.format("onRestart %s", className));
	}

	/**
	 * 统计程序开始使用的日志
	 * 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
		NbLog.info("main", String.format("onResume %s", className));
	}

	@Override
	protected void onStart() {
		super.onStart();
		NbLog.info("main", String.format("onStart %s", className));
	}

	@Override
	protected void onStop() {
		super.onStop();
		NbLog.info("main", String.format("onStop %s", className));
	}
}
