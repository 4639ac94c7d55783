/*
 * Base screen for the app's pages. It inflates a shared layout with a title bar (back button,
 * title, right button) and a fragment container, and gives subclasses and BaseFragment helpers to
 * change both. It also runs a background-session timeout: onUserLeaveHint records when the user
 * leaves for another app and arms either a gesture-lock flag or a logout flag. onResume compares
 * the elapsed time with that flag's threshold and posts a message to ActivityMessageHandler, which
 * calls openGestureLogon or openHomeAfterLogout. onCreate must run before any fragment helper,
 * since it sets the fragment manager they all use.
 */
package com.nb.mobile.nbpay.ui.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.config.CommonSettings;
import com.nb.mobile.nbpay.gesture.GesturePwdSettings;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.GestureLogonActivity;

public abstract class BaseActivity extends RootActivity {
	private FragmentManager fragmentManager;
	/**
	 * Created during field initialization with no looper argument, so it uses the looper of the
	 * thread constructing the activity; onResume posts to it instead of starting activities
	 * directly.
	 */
	Handler messageHandler = new ActivityMessageHandler(this);
	/**
	 * onUserLeaveHint sets exactly one of this and logoutOnResume per leave, and onResume clears
	 * whichever flag it checks; if both were true, the lock check wins.
	 */
	private boolean lockOnResume = false;
	private boolean logoutOnResume = false;
	private boolean leftByUser = true;
	/**
	 * Wall-clock time in ms of the last leave to another app; it is 0 until then, but onResume
	 * reads it only when a flag is set, and setting a flag also sets this.
	 */
	private long leaveTimeMillis = 0;

	void openGestureLogon() {
		Intent intent = new Intent(this, GestureLogonActivity.class);
		startActivity(intent);
	}

	/**
	 * The session is ended before IndexActivity opens with the extra home=true, so the index
	 * screen starts with the account already logged out.
	 */
	void openHomeAfterLogout() {
		AccountManager.logout();
		Intent intent = new Intent(this, IndexActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("home", true);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 获取内容区域
	 * 
	 * @return 内容区域
	 */
	@Override
	protected View getContentLayout() {
		return findViewById(R.id.layout_base);
	}

	/**
	 * 隐藏右边按钮
	 */
	public void hideRightButton() {
		Button button = (Button) findViewById(R.id.btn_right);
		button.setVisibility(View.GONE);
	}

	/**
	 * 隐藏返回按钮
	 */
	void hideBackButton() {
		Button button = (Button) findViewById(R.id.btn_back);
		button.setVisibility(View.GONE);
	}

	/**
	 * 隐藏标题栏
	 */
	public void hideTitleBar() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.paysdk_title);
		layout.setVisibility(View.GONE);
	}

	/**
	 * 设置标题
	 * 
	 * @param resId
	 *            标题ID
	 */
	public void setTitleRes(int resId) {
		TextView label = (TextView) findViewById(R.id.title);
		label.setText(resId);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题文本
	 */
	public void setTitle(String title) {
		TextView label = (TextView) findViewById(R.id.title);
		label.setText(title);
	}

	/**
	 * 设置右边按钮
	 * 
	 * @param resId
	 *            右边按钮的文本（未使用）
	 * @param listener
	 *            点击事件监听
	 */
	public void setRightButton(int resId, View.OnClickListener listener) {
		Button button = (Button) findViewById(R.id.btn_right);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(listener);
	}

	/**
	 * 设置右边按钮
	 * 
	 * @param icon
	 *            右边按钮的图标
	 * @param listener
	 *            点击事件监听
	 */
	public void setRightIconButton(int icon, View.OnClickListener listener) {
		Button button = (Button) findViewById(R.id.btn_right);
		button.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(icon);
		// setCompoundDrawables draws at the drawable's current bounds, so they are set to its
		// minimum size first; without this the icon has zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		button.setCompoundDrawables(null, null, drawable, null);
		button.setOnClickListener(listener);
	}

	/**
	 * 设置左边按钮
	 * 
	 * @param listener
	 *            点击事件监听
	 */
	public void setBackButton(View.OnClickListener listener) {
		Button button = (Button) findViewById(R.id.btn_back);
		button.setVisibility(View.VISIBLE);
		// Null selects the default BackClickListener; onCreate passes null, so every screen starts
		// with a back button that hides the keyboard and goes back.
		if (listener == null)
			button.setOnClickListener(new BackClickListener(this));
		else
			button.setOnClickListener(listener);
	}

	/**
	 * 在内容区域中添加Fragment
	 * 
	 * @param fragment
	 *            碎片
	 */
	public void addFragment(Fragment fragment) {
		addFragment(fragment, null, false);
	}

	/**
	 * 在内容区域中添加Fragment,可设置是否添加到返回栈
	 * 
	 * @param fragment
	 *            碎片
	 * @param addStack
	 *            是否添加到返回栈
	 */
	public void addFragment(Fragment fragment, boolean addStack) {
		addFragment(fragment, null, addStack);
	}

	/**
	 * 在内容区域中添加Fragment，可设置TAG和是否添加到返回栈
	 * 
	 * @param fragment
	 *            碎片
	 * @param tag
	 *            标识碎片的TAG
	 * @param addStack
	 *            是否添加到返回栈
	 */
	public void addFragment(Fragment fragment, String tag, boolean addStack) {
		// fragmentManager is set in onCreate, so this must not be called earlier; commit() only
		// schedules the transaction, so the fragment is not attached yet when this returns.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// add keeps any fragments already in layout_frament and places the new one on top of them.
		transaction.add(R.id.layout_frament, fragment, tag);
		if (addStack)
			transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * 在内容区域中显示Fragment,可设置是否添加到返回栈
	 * 
	 * @param fragment
	 *            碎片
	 * @param addStack
	 *            是否添加到返回栈
	 */
	public void showFragment(Fragment fragment, boolean addStack) {
		replaceFragment(fragment, null, addStack);
	}

	/**
	 * 在内容区域中显示Fragment,可设置TAG
	 * 
	 * @param fragment
	 *            碎片
	 * @param tag
	 *            标识碎片的TAG
	 */
	public void showFragment(Fragment fragment, String tag) {
		// This overload adds rather than replaces, so earlier fragments stay in the container,
		// unlike showFragment(Fragment, boolean).
		addFragment(fragment, tag, false);
	}

	/**
	 * 在内容区域中替换Fragment
	 * 
	 * @param fragment
	 *            碎片
	 * @param tag
	 *            碎片TAG
	 * @param addStack
	 *            是否加入到返回栈
	 */
	public void replaceFragment(Fragment fragment, String tag, boolean addStack) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace removes every fragment currently in layout_frament before adding this one; with
		// addStack true, pressing back undoes the replacement.
		transaction.replace(R.id.layout_frament, fragment, tag);
		if (addStack)
			transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * 显示右边按钮
	 */
	public void showRightButton() {
		Button button = (Button) findViewById(R.id.btn_right);
		button.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示标题
	 */
	public void showTitleBar() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.paysdk_title);
		layout.setVisibility(View.VISIBLE);
	}

	/**
	 * 调用父类的onCreate方法，并获取Fragment管理器
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar views exist only after this inflate, so setBackButton must follow it.
		setContentView(R.layout.activity_base);
		fragmentManager = getSupportFragmentManager();
		setBackButton(null);
	}

	/**
	 * 离开应用超过五分钟后恢复时进行手势解锁；
	 * 未满足手势解锁条件时，离开超过三十分钟后恢复时注销登录
	 */
	@Override
	protected void onResume() {
		if (lockOnResume) {
			lockOnResume = false;
			// The five-minute grace period in ms is subtracted: leaving at T and returning at T+6
			// min gives 360000 - 300000 = 60000 > 0, so gesture unlock is posted; returning at
			// exactly T+5 min gives 0 and nothing happens.
			long interval = System.currentTimeMillis() - leaveTimeMillis - 300000L;
			if (interval > 0) {
				Message msg = new Message();
				msg.what = 3;
				// The message is posted rather than handled directly, so the activity start
				// happens after this onResume and super.onResume have finished.
				messageHandler.sendMessage(msg);
			}
		} else if (logoutOnResume) {
			logoutOnResume = false;
			long interval = System.currentTimeMillis() - leaveTimeMillis - 1800000L;
			if (interval > 0) {
				Message msg = new Message();
				msg.what = 4;
				messageHandler.sendMessage(msg);
			}
		}
		super.onResume();
	}

	/**
	 * 用户离开应用时记录离开时间，用于恢复时判断是否需要手势解锁或注销登录
	 */
	@Override
	protected void onUserLeaveHint() {
		// The check is skipped inside GestureLogonActivity, so leaving the unlock screen does not
		// re-arm the timer.
		if (!this.getClass().getName().equals(GestureLogonActivity.class.getName())) {
			// 判断是否是应用程序外的activity启动
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// This is the top activity of the most recent task; if its component string lacks this
			// package name, the user has gone to another app rather than to another screen of this
			// one.
			ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;
			if (!componentInfo.toString().contains(getPackageName())) {
				NbLog.debug("userleave");
				leftByUser = false;
				new CommonSettings(NbApp.getInstance()).setRunning(false);
				AccountStore as = new AccountStore(NbApp.getInstance());
				// The gesture lock is chosen only when a gesture password is activated and auto
				// login is on; otherwise the longer logout timeout applies.
				if (GesturePwdSettings.getInstance().isActivated() && as.isAutoLogin()) {
					leaveTimeMillis = System.currentTimeMillis();
					lockOnResume = true;
				} else {
					leaveTimeMillis = System.currentTimeMillis();
					logoutOnResume = true;
				}
			}
		}
		super.onUserLeaveHint();
	}
}
