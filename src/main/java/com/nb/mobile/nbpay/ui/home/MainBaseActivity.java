/*
 * Hosts four tab activities in a TabHost inside an ActivityGroup, and guards them with a gesture
 * lock and a two-press back exit. onCreate may show the gesture lock, then builds and styles the
 * tabs. It also registers an exit receiver and a HomeReceiver. That receiver's callback, like
 * onNewIntent and onResume, posts codes to MainBaseHandler, which calls back into this activity.
 * onUserLeaveHint records when the user leaves for another app's activity, and onResume asks for
 * the lock if more than five minutes have passed. The handler also re-arms backExitArmed 1.5
 * seconds after the first back press on the home tab.
 */
package com.nb.mobile.nbpay.ui.home;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.gesture.GesturePwdSettings;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.util.DeviceInfo;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.ActionListener;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.GestureLogonActivity;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.HomeReceiver;

/**
 * Tab页的主页面，包含4个Tab
 */
public class MainBaseActivity extends ActivityGroup {

	private final int stateFirst = 1;
	private final int stateSecond = 2;
	
	/**
	 * Tabhost
	 */
	public TabHost tabHost;
	/**
	 * 装载每个TAB页对应的View的FrameLayout
	 */
	public FrameLayout contentLayout, tabContent;
	/**
	 * Indicator views for the four tabs, in the order setupTabs adds them. updateTabStyles
	 * restyles all four on every call, so they must exist before it first runs.
	 */
	public View newboomTab, orderTab, fortuneTab, moreTab;													
	/**
	 * Runtime simple class name, used only in the lifecycle log messages.
	 */
	public String className = getClass().getSimpleName();
	
	/**
	 * Wall-clock milliseconds at which the user last left for another app's activity; onResume
	 * measures the five-minute limit from it.
	 */
	private long lastActiveTime;
	/**
	 * lockCheckPending is set in onUserLeaveHint and cleared by the next onResume whether or not
	 * the lock is requested, so each leave is checked once.
	 */
	private boolean lockCheckPending, resumed = true;
	/**
	 * While true, a back press on the home tab shows the exit hint and clears it; while false, the
	 * next back press exits. Message 0, posted 1500 ms after clearing, sets it true again.
	 */
	boolean backExitArmed = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate. An intent whose boolean extra setPwd is true skips the
		// gesture lock; otherwise the lock is considered only for auto-login accounts.
		if (getIntent() == null || getIntent().getBooleanExtra("setPwd", false) == false) {
			if (new AccountStore(this).isAutoLogin()) {
				showGestureLockIfNeeded();
			}
		}
		super.onCreate(savedInstanceState);

		NbLog.debugWithTag("ActivityGroup", String.format("onCreate %s", className));
		setContentView(R.layout.activity_mainbase);
		// setup must get the local activity manager because every tab's content is an Intent that
		// starts a child activity.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// tabhost设置在该activity中显示
		tabHost.setup(getLocalActivityManager());
		
		// Registered here and unregistered in onDestroy; the two calls must stay paired, since
		// unregistering a receiver that was never registered throws.
		registerReceiver(exitReceiver, new IntentFilter("com.nb.mobile.nbpay.intent.action.EXIT"));

		// 增加4个tab标签页
		setupTabs();
		NbLog.debug("isAutoLogon = mHomeReceiver register");
		// Listens for two logon-status actions. MainBaseLogonListener turns the first into message
		// 3 (gesture lock check) and the second into message 1 (home tab).
		homeReceiver.register(this, new String[]{"com.nb.mobile.nbpay.intent.action.CHANGE_LOGON_STATUS",
				"com.nb.mobile.nbpay.tabnewboom.intent.action.CHANGE_LOGON_STATUS"});
		homeReceiver.setCallback(homeListener);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		NbLog.debugWithTag("ActivityGroup", String.format("onNewIntent %s", className));
		super.onNewIntent(intent);
		// Tab switches requested by a new intent go through the handler. A wallpaper extra selects
		// the home tab; otherwise a tab_order extra selects the order tab. If both are present,
		// wallpaper wins, and an intent without extras changes nothing.
		Bundle extras = intent.getExtras();
		if(extras!=null){
			if(extras.containsKey("wallpaper")){
				handler.sendEmptyMessage(1);
			}else if(extras.containsKey("tab_order")){
				handler.sendEmptyMessage(2);
			}
		}
	}
	
	@Override
	protected void onRestart() {		
		NbLog.debugWithTag("ActivityGroup", String.format("onReStart %s", className));
		super.onRestart();
	}
	
	@Override
	protected void onStart() {
		NbLog.debugWithTag("ActivityGroup", String.format("onStart %s", className));
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		NbLog.debugWithTag("ActivityGroup", String.format("onResume %s", className));
		if (resumed == false) {
			resumed = true;
		}
		// Example: leaving at t and returning at t + 360000 ms exceeds 300000 ms (five minutes),
		// so message 3 asks for the gesture lock. Returning after 120000 ms posts nothing, but the
		// pending check is still consumed, and the stored unlock flag set on leaving is not
		// cleared here.
		if (lockCheckPending) {
			lockCheckPending = false;
			if (System.currentTimeMillis() - lastActiveTime > 300000) {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		NbLog.debugWithTag("ActivityGroup", String.format("onPause %s", className));
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		NbLog.debugWithTag("ActivityGroup", String.format("onStop %s", className));
		super.onStop();
	}
	
	@Override
	protected void onUserLeaveHint() {
		// As in BaseActivity: only leaving for another app's activity arms the check in onResume.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Compares the component string of the top task's top activity with this package name. A
		// hint raised while the app's own activity ends up on top arms nothing.
		if (!am.getRunningTasks(1).get(0).topActivity.toString().contains(getPackageName())) {
			lastActiveTime = System.currentTimeMillis();
			lockCheckPending = true;
			// Stores the flag that showGestureLockIfNeeded requires, alongside the time that
			// onResume checks.
			new AccountStore(this).setGestureUnlock(true);
		}
		super.onUserLeaveHint();
	}
	
	@Override
	protected void onDestroy() {
		// Undoes both receiver registrations made in onCreate.
		homeReceiver.unregister(this);
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NbLog.debug("keyCode: " + keyCode);
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(backExitArmed){
				// isOnNewboomTab switches to the home tab when another tab is current and returns
				// false. So from another tab the first back only returns home and leaves
				// backExitArmed true.
				if(isOnNewboomTab()){//首页才显示提示
					backExitArmed = false;
					ToastUtil.showText("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u661f\u79be");
					// Message 0 re-arms after 1500 ms, so only a second press within that window
					// exits.
					handler.sendEmptyMessageDelayed(0, 1500);
				}
			}else{
				NbLog.debugWithTag("EPA finish", "finish");
				// Second press: calls NbApp's exit() and then the default back handling.
				NbApp.getInstance().exit();
				super.onBackPressed();
			}
			// Consumed, so the key's release does not run the default back as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 判断当前是否是首页
	 */
	public boolean isOnNewboomTab(){
		// Returns true only for the tab_newboom tag; any other current tag selects the home tab
		// before returning false.
		if(tabHost.getCurrentTabTag().equals("tab_newboom")) {
			return true;
		} else {
			tabHost.setCurrentTabByTag("tab_newboom");//恢复到首页
			return false;
		}
	}
	
	/**
	 * 设置当前TAB为订单
	 */
	public void selectOrderTab() {
		tabHost.setCurrentTabByTag("tab_order");
	}
	
	/**
	 * 设置当前TAB为首页
	 */
	public void selectNewboomTab() {
		tabHost.setCurrentTabByTag("tab_newboom");
	}

	/**
	 * 显示手势锁，并判断是否保存过手势图形
	 */
	final void showGestureLockIfNeeded() {
		AccountStore store = new AccountStore(NbApp.getInstance());
		// The gesture password must be activated and the stored unlock flag must be set; if either
		// is missing, no lock screen opens.
		if (GesturePwdSettings.getInstance().isActivated() && store.getGestureUnlock()) {
			startActivity(new Intent(this, GestureLogonActivity.class));
			// The flag is cleared after launching, so the lock screen opens once until the splash or
			// a leave for another app sets it again.
			store.setGestureUnlock(false);
		}
	}
	
	/**
	 * 设置Tab的背景色、图片以及字颜色
	 * @param color 背景色
	 * @param text 文字
	 * @param drawable 图片
	 */
	private void styleTab(View v, int color, String text, int drawable) {
		// The image side is 6/80 of the screen width, with a top margin of 1/60, and integer
		// division rounds down. On a 480 px screen that is 480 * 6 / 80 = 36 px square and 480 /
		// 60 = 8 px.
		v.setBackgroundColor(color);

		// 设置图片大小
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(DeviceInfo.getScreenWidth() * 6
				/ 80, DeviceInfo.getScreenWidth() * 6 / 80);
		paramsImage.setMargins(0, DeviceInfo.getScreenWidth() / 60, 0, 0);
		ImageView image = ((ImageView) v.findViewById(R.id.tab_image));
		image.setLayoutParams(paramsImage);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(drawable);

		// 设置文字布局
		LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsText.topMargin = 6;
		paramsText.bottomMargin = 6;
		TextView tv = (TextView) v.findViewById(R.id.tab_text);
		tv.setLayoutParams(paramsText);
		tv.setText(text);
		// The text color follows from the background color: only the normal background gets the
		// normal text color, and any other color gets the pressed one.
		if(color == ResourceUtil.getColor(R.color.tab_bg_normal)){//未选中的字颜色
			tv.setTextColor(ResourceUtil.getColor(R.color.tab_text_normal));
		} else {//按下的颜色
			tv.setTextColor(ResourceUtil.getColor(R.color.tab_text_press));
		}
	}

	/**
	 * 设置选中Tab的样式
	 * @param tag
	 */
	final void updateTabStyles(String tag) {
		// savedState is set true for every tag and cleared only for the home tab, so it stays true
		// while any other tab is styled. An unknown tag leaves it true and changes no style.
		TabNewboomActivity.setSavedState(true);
		if ("tab_newboom".equals(tag)) {
			TabNewboomActivity.setSavedState(false);
			styleTab(newboomTab, ResourceUtil.getColor(R.color.tab_bg_press), "\u661f\u79be", R.drawable.tab_bg_newboom_pressed);
			styleTab(orderTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u8ba2\u5355", R.drawable.bg_taborder);
			styleTab(fortuneTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u8d22\u5bcc", R.drawable.bg_tabmyaccount);
			styleTab(moreTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u66f4\u591a", R.drawable.bg_tabsetting);
		} else if ("tab_order".equals(tag)) {
			LoginGuard.isLoggedIn(this);
			styleTab(newboomTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u661f\u79be", R.drawable.bg_tabyifubao);
			styleTab(orderTab, ResourceUtil.getColor(R.color.tab_bg_press), "\u8ba2\u5355", R.drawable.tab_bg_order_pressed);
			styleTab(fortuneTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u8d22\u5bcc", R.drawable.bg_tabmyaccount);
			styleTab(moreTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u66f4\u591a", R.drawable.bg_tabsetting);
		} else if ("tab_myaccount".equals(tag)) {
			LoginGuard.isLoggedIn(this);
			styleTab(newboomTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u661f\u79be", R.drawable.bg_tabyifubao);
			styleTab(orderTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u8ba2\u5355", R.drawable.bg_taborder);
			styleTab(fortuneTab, ResourceUtil.getColor(R.color.tab_bg_press), "\u8d22\u5bcc", R.drawable.tab_bg_fortune_pressed);
			styleTab(moreTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u66f4\u591a", R.drawable.bg_tabsetting);
		} else if ("tab_setting".equals(tag)) {
			styleTab(newboomTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u661f\u79be", R.drawable.bg_tabyifubao);
			styleTab(orderTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u8ba2\u5355", R.drawable.bg_taborder);
			styleTab(fortuneTab, ResourceUtil.getColor(R.color.tab_bg_normal), "\u8d22\u5bcc", R.drawable.bg_tabmyaccount);
			styleTab(moreTab, ResourceUtil.getColor(R.color.tab_bg_press), "\u66f4\u591a", R.drawable.tab_bg_more_pressed);
		}
	}

	/**
	 * 设置Tab的样式
	 */
	private void configureTabWidget() {
		TabWidget tabWidget = tabHost.getTabWidget();
		tabWidget.setStripEnabled(false);
		// The strip is the full screen width, and its height is one sixth of that: 480 px gives
		// 480 * 80 / 480 = 80 px, and 720 px gives 120 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceInfo.getScreenWidth(), DeviceInfo
				.getScreenWidth()
				* 80 / 480);
		params.setMargins(0, 0, 0, 0);
		tabWidget.setLayoutParams(params);
		int tabCount = tabWidget.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			// Clears each indicator's default background. setupTabs calls this before
			// updateTabStyles, whose colors would otherwise be erased here.
			tabWidget.getChildAt(i).setBackgroundDrawable(null);
		}
	}
	
	private void setupTabs() {
		newboomTab = createTabView();
		orderTab = createTabView();
		fortuneTab = createTabView();
		moreTab = createTabView();
		// These tag strings must match the ones tested in updateTabStyles, isOnNewboomTab and the
		// select methods. The add order fixes indexes 0 to 3, with the home tab at 0.
		tabHost.addTab(tabHost.newTabSpec("tab_newboom").setIndicator(newboomTab)
				.setContent(new Intent(this, TabNewboomActivity.class)));

		tabHost.addTab(tabHost.newTabSpec("tab_order").setIndicator(orderTab)
				.setContent(new Intent(this, TabOrderActivity.class)));

		tabHost.addTab(tabHost.newTabSpec("tab_myaccount").setIndicator(fortuneTab)
				.setContent(new Intent(this, TabFortuneActivity.class)));

		tabHost.addTab(tabHost.newTabSpec("tab_setting").setIndicator(moreTab)
				.setContent(new Intent(this, TabMoreActivity.class)));
		tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
		contentLayout = (FrameLayout) findViewById(R.id.activity_layout);

		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		configureTabWidget();
		// Starts on the home tab and styles it with a direct call rather than relying on the
		// change listener.
		tabHost.setCurrentTab(0);
		updateTabStyles("tab_newboom");
	}
	
	/**
	 * 创建Tab
	 */
	private View createTabView() {
		// Inflated with no parent, so each call yields a separate indicator view.
		return LayoutInflater.from(this).inflate(R.layout.tabhost_itemview, null);
	}

	/**
	 * Initialized at construction, so the receiver exists before onCreate registers it.
	 */
	private HomeReceiver homeReceiver = new HomeReceiver();
	private ActionListener homeListener = new MainBaseLogonListener(this);
	/**
	 * Created with the activity, so it runs on the creating thread's looper; every deferred action
	 * in this class goes through it.
	 */
	Handler handler = new MainBaseHandler(this);
	
	/**
	 * 注销Activity的广播接收器
	 */
	private BroadcastReceiver exitReceiver = new ActivityFinishReceiver(this); 
	
}
