/*
 * Displays the finance service agreement from an HTML file bundled in the app's assets, inside a
 * WebView. onCreateView inflates the layout, calls interceptClicks on it and loads the page.
 * onActivityCreated sets the agreement title, and onDestroyView sets another title.
 */
package com.nb.mobile.nbpay.business.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class FinanceProtocolFragment extends BaseFragment {
	
	private WebView webView;
	
	private void loadProtocol(View container) {
		
		webView = (WebView) container
				.findViewById(R.id.auth_service_agreement_content);
		
		WebSettings settings = webView.getSettings();
		// SINGLE_COLUMN lays the page content out in one column the width of the view, so the text
		// fits without horizontal scrolling.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		String contentUrl = "file:///android_asset/financeProtocol/financeProtocol.htm";
		
		webView.loadUrl(contentUrl);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.protocol_realauth, container,
				false);
		interceptClicks(view);
		loadProtocol(view);

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("云途金融中心服务协议");		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// When onDestroyView() runs, the protocol title is replaced with this different title.
		setTitle("订单提交成功");
	}

}
