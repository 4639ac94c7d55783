/*
 * Bridges the WeChat OpenSDK pay response into the result handling that BasePayActivity already
 * has.
 */
package com.nb.mobile.nbpay.wxapi;

import android.content.Intent;

import com.nb.mobile.nbpay.ui.base.BasePayActivity;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat opens this activity with the pay result (BasePayActivity hands the intent to
 * WechatApiHelper.handleIntent). A successful payment takes the path of a UnionPay "success"
 * result in BasePayActivity.onActivityResult: while the trade-order poller runs, its query decides
 * what the user sees and a paid result closes the pay screens; otherwise the success dialog shows.
 * Any other answer closes the activity.
 */
public class WXPayEntryActivity extends BasePayActivity {

    @Override
    public void onResp(BaseResp resp) {
        // The progress dialog closes first, whatever the answer.
        ProgressDialogManager.getInstance().dismiss();
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Request code 0 and RESULT_OK, with the pay_result extra that BasePayActivity reads.
            onActivityResult(0, RESULT_OK, new Intent().putExtra("pay_result", "success"));
        } else {
            finish();
        }
    }
}
