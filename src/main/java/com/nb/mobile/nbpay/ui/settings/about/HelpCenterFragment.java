/*
 * Shows a help page bundled in the app's assets inside a WebView. onCreateView inflates the
 * layout, passes the root to interceptClicks, then initWebView finds the WebView by id, sets its
 * layout options and starts loading the asset page. onActivityCreated sets the screen title once
 * the host activity has finished its own onCreate.
 */
package com.nb.mobile.nbpay.ui.settings.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class HelpCenterFragment extends BaseFragment {

    private WebView webView;

    private void initWebView(View rootView) {

        webView = (WebView)rootView.findViewById(R.id.auth_service_agreement_content);

        // Single-column layout reflows the page content to fit the screen width instead of letting
        // it overflow sideways.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        String url = "file:///android_asset/help/help.htm";
        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.protocol_realauth, container,false);
        interceptClicks(rootView);
        initWebView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity's onCreate, so this title is the one left on screen.
        setTitle("帮助中心");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
