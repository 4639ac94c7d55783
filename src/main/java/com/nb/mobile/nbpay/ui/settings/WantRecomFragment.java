/*
 * Recommendation screen that shows the logged-in user's login id. When the share button is tapped,
 * it builds an invite link from that id and hands ShareLauncher a share with fixed text, the link
 * and the app icon.
 */
package com.nb.mobile.nbpay.ui.settings;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.share.AppConfig;
import com.nb.mobile.nbpay.share.ShareLauncher;
import com.nb.mobile.nbpay.share.WeChatTimelineShare;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.LoginGuard;

public class WantRecomFragment extends BaseFragment implements View.OnClickListener {

    private void bindViews(View root) {
        TextView phoneText = (TextView) root.findViewById(R.id.phone_txt);
        // Shows the login id as it was when the view was created; the text is not refreshed later.
        phoneText.setText(AccountSession.getInstance().getLoginId());

        root.findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wantrecom, container, false);
        setTitle("我要推荐");
        bindViews(v);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // Sharing goes ahead only when LoginGuard reports a login. The id is read again at
                // tap time rather than taken from the text view.
                if (!LoginGuard.isLoggedIn(getActivity())) {
                    return;
                }

                String mobile = AccountSession.getInstance().getLoginId();
                // The login id is appended to inviteUrl with no encoding or separator, so
                // inviteUrl must already end at the point where the id belongs.
                String recomLinkUrl = AppConfig.inviteUrl + mobile;
                // The icon bitmap is decoded from resources again on every tap and passed along
                // with two identical text strings and the link.
                new ShareLauncher(new WeChatTimelineShare(getActivity(),
                        "小伙伴们50000牛币免费送啦！有钱大家赚，就是这么任性！",
                        "小伙伴们50000牛币免费送啦！有钱大家赚，就是这么任性！",
                        recomLinkUrl,
                        BitmapFactory.decodeResource(getResources(), R.drawable.appicon)
                )).launch();

                break;
            default:
                break;
        }
    }

}
