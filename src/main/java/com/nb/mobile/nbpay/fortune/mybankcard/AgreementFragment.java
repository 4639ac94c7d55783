/*
 * Shows the service agreement, a bundled HTML asset, in a WebView. The title is set in
 * onActivityCreated and replaced with a different one in onDestroyView, so the page underneath has
 * a title again after this one closes.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class AgreementFragment extends BaseFragment {

	private WebView webView;

	private void initWebView(View root) {
		webView = (WebView) root
				.findViewById(R.id.auth_service_agreement_content);
		// A single-column layout fits the document to the screen width, so it reads without
		// sideways scrolling.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// WebView 加速
		webView.getSettings().setRenderPriority(
				android.webkit.WebSettings.RenderPriority.HIGH);
		// 加载
		webView.loadUrl("file:///android_asset/nbProtocol/nbProtocol.htm");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.protocol_realauth, container, false);
		interceptClicks(view);
		initWebView(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title is set here rather than in onCreateView, and onDestroyView replaces it with another.
		setTitle("\u725b\u90a6\u91d1\u878d\u670d\u52a1\u534f\u8bae");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		setTitle("\u586b\u5199\u94f6\u884c\u5361\u4fe1\u606f");
	}

}
