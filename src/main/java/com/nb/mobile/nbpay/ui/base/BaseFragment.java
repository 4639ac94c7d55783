/*
 * Base fragment that logs every lifecycle callback under the tag BaseFragment with the subclass's
 * simple name, and forwards title-bar and back-button changes to its host. Each forwarding method
 * acts only when the host is a BaseActivity, so in any other host it does nothing. It also
 * provides a toggle for collapsible sections and a way to swallow clicks on a root view.
 */
package com.nb.mobile.nbpay.ui.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;

public abstract class BaseFragment extends Fragment {

	public void hideBackButton() {
		// Does nothing unless getActivity() returns a BaseActivity. Null also fails the instanceof test. The
		// same holds for the wrappers below.
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity)
			((BaseActivity) activity).hideBackButton();
	}

	/**
	 * Called right after a fragment inflates its view: shows the host's title bar.
	 */
	public void initTitleBar(View root) {
		showTitleBar();
	}

	/**
	 * Shows the host's back button with its default BackClickListener.
	 */
	public void initBackButton() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity)
			((BaseActivity) activity).setBackButton(null);
	}

	/**
	 * 隐藏标题栏
	 */
	public void hideTitleBar() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity)
			((BaseActivity) activity).hideTitleBar();
	}

	/**
	 * 显示标题栏
	 */
	public void showTitleBar() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity)
			((BaseActivity) activity).showTitleBar();
	}

	public void toggleLayout(LinearLayout layout, TextView text) {
		// Only VISIBLE counts as expanded; GONE and INVISIBLE both take the else branch, which
		// expands the section and shows the down arrow.
		if (layout.getVisibility() == LinearLayout.VISIBLE) {
			Drawable drawable = getResources().getDrawable(R.drawable.about_right_icon);
			// The bounds must be set before setCompoundDrawables, which draws at the drawable's
			// current bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			text.setCompoundDrawables(null, null, drawable, null);
			layout.setVisibility(LinearLayout.GONE);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.about_down_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			text.setCompoundDrawables(null, null, drawable, null);
			layout.setVisibility(LinearLayout.VISIBLE);
		}
	}

	/**
	 * 拦截点击事件
	 */
	public void interceptClicks(View root) {
		// Setting a click listener makes the root clickable, so taps on its empty areas stop there
		// and only produce a debug log instead of reaching views behind the fragment.
		root.setOnClickListener(new InterceptClickListener(this));
	}

	/**
	 * 类名，用于日志输出
	 */
	private String className = this.getClass().getSimpleName();

	/**
	 * 设置标题资源id
	 * 
	 * @param resId
	 *            标题资源id
	 */
	public void setTitleRes(int resId) {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity)
			((BaseActivity) activity).setTitleRes(resId);
	}

	/**
	 * 设置标题
	 * 
	 * @param text
	 *            标题文本
	 */
	public void setTitle(String text) {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity)
			((BaseActivity) activity).setTitle(text);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each lifecycle override calls super first and then logs, so the log line marks a
		// completed callback; onCreateView logs before calling super instead.
		NbLog.info("BaseFragment", String.format("onAttach %s", className));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		NbLog.info("BaseFragment", String.format("onDetach %s", className));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NbLog.info("BaseFragment", String.format("onCreate %s", className));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		NbLog.info("BaseFragment", String.format("onViewCreated %s", className));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		NbLog.info("BaseFragment", String.format("onActivityCreated %s", className));
	}

	@Override
	public void onStart() {
		super.onStart();
		NbLog.info("BaseFragment", String.format("onStart %s", className));
	}

	@Override
	public void onStop() {
		super.onStop();
		NbLog.info("BaseFragment", String.format("onStop %s", className));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NbLog.info("BaseFragment", String.format("onCreateView %s", className));
		// Returns Fragment's default, which is null in the support library, so a subclass that
		// needs a view must override this.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		NbLog.info("BaseFragment", String.format("onDestroyView %s", className));
	}

	@Override
	public void onResume() {
		super.onResume();
		NbLog.info("BaseFragment", String.format("onResume %s", className));
	}

	@Override
	public void onPause() {
		super.onPause();
		NbLog.info("BaseFragment", String.format("onPause %s", className));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NbLog.info("BaseFragment", String.format("onDestroy %s", className));
	}
}
