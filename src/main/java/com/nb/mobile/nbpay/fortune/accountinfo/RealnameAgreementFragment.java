/*
 * Displays the real-name authentication agreement, a bundled HTML asset, in a single-column
 * WebView, and swaps the screen title while it is shown.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class RealnameAgreementFragment extends BaseFragment {
	private WebView webView;

	/**
	 * Called from onCreateView after inflation; the web view id must exist in the
	 * protocol_realauth layout, or getSettings is called on null.
	 */
	private void initWebView(View rootView) {
		webView = (WebView) rootView
				.findViewById(R.id.auth_service_agreement_content);

		WebSettings setting = webView.getSettings();
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置成只有一列
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Loads from the APK's assets folder, so the agreement text ships with the app and needs
		// no network.
		webView.loadUrl("file:///android_asset/realAuth/realAuth.htm");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.protocol_realauth, container,
				false);
		interceptClicks(rootView);
		initWebView(rootView);
		return rootView;
	}

	/**
	 * Sets the agreement title. onDestroyView() restores R.string.settings_realname_auth, the title set by
	 * RealnameNotAuthFragment, which opens this screen.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("实名认证协议");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		setTitleRes(R.string.settings_realname_auth);
	}
}
