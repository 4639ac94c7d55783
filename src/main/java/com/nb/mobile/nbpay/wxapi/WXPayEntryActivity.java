package com.nb.mobile.nbpay.wxapi;

import com.nb.mobile.nbpay.pay.TradeOrderPoller;
import com.nb.mobile.nbpay.ui.base.BasePayActivity;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat opens this activity with the pay result (BasePayActivity hands the intent to
 * WechatApiHelper.handleIntent). A successful payment restarts the trade-order query, whose result
 * decides what the user sees; then the activity closes.
 */
public class WXPayEntryActivity extends BasePayActivity {

    @Override
    public void onResp(BaseResp resp) {
        ProgressDialogManager.getInstance().dismiss();
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            TradeOrderPoller.getInstance().resumeQuery();
        }
        finish();
    }
}
