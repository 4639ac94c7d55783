/*
 * Payment host screen that acts as the WeChat SDK event handler and reports payment results.
 * Intents from onCreate and onNewIntent go to WechatApiHelper.handleIntent with this activity as
 * the handler for onReq and onResp; both close the progress dialog and show debug toasts.
 * onActivityResult reads the pay_result extra from a payment activity. It then either resumes
 * trade-order polling or shows a result dialog whose button finishes this activity.
 */
package com.nb.mobile.nbpay.ui.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nb.mobile.nbpay.pay.TradeOrderPoller;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;
import com.nb.mobile.nbpay.wxapi.WechatApiHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class BasePayActivity extends BaseActivity implements com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {

	private void queryPayResult() {
		// A new observer is registered on the shared poller before the query resumes, so results
		// from the resumed query reach this activity; ProgressDialogManager is also dismissed in
		// onReq and onResp.
		final PayResultPollObserver callback = new PayResultPollObserver(this);
		TradeOrderPoller.getInstance().registerObserver(callback);
		TradeOrderPoller.getInstance().resumeQuery();
		ProgressDialogManager.getInstance().show(this);
	}

	@Override
	public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
		NbLog.debugWithTag("volley wxreq BasePayActivity", req.toString());
		ProgressDialogManager.getInstance().dismiss();
		ToastUtil.showText("openid = " + req.openId);
		// Only these three commands show a toast. Other values are ignored.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			ToastUtil.showText("GET msg");
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			ToastUtil.showText("Show msg");
			break;
		case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
			ToastUtil.showText("launch_from_wx");
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
		ProgressDialogManager.getInstance().dismiss();
		NbLog.debugWithTag("volley wxresp BasePayActivity", resp.toString());
		ToastUtil.showText("openid = " + resp.openId);
		// The cast needs resp to be a com.tencent.mm.opensdk.modelmsg.SendAuth.Resp whenever getType() returns COMMAND_SENDAUTH.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			ToastUtil.showText("code = " + ((com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) resp).code);
		}
		// OK, user cancel and auth denied get their own toasts. Every other code shows errcode_unknown.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			ToastUtil.showText("errcode_success");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtil.showText("errcode_cancel");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastUtil.showText("errcode_deny");
			break;
		default:
			ToastUtil.showText("errcode_unknown");
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This stays empty when polling is started or when pay_result matches none of success,
		// fail or cancel, and in those cases no dialog is shown.
		String msg = "";
		/*
		 * 解析数据
		 */
		if (data == null)
			return;
		String payResult = data.getExtras().getString("pay_result");
		if (payResult.equalsIgnoreCase("success")) {
			// A success that arrives while the poller is active is not announced here; the order
			// is queried again and the observer takes over.
			if (TradeOrderPoller.getInstance().isPolling())
				queryPayResult();
			else
				msg = "支付成功！";
		}
		if (payResult.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (payResult.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		/*
		 * 显示对应的信息
		 */
		if (!TextUtils.isEmpty(msg)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			// Pressing the button dismisses the dialog and also finishes this activity through
			// DialogFinishListener, whichever message was shown.
			builder.setNegativeButton("确定", new DialogFinishListener(this));
			builder.create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent goes to the SDK helper in case it carries a WeChat callback.
		WechatApiHelper.getInstance(this).handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes before handling so that later getIntent calls return the newest intent,
		// not the one from onCreate.
		setIntent(intent);
		WechatApiHelper.getInstance(this).handleIntent(intent, this);
	}
}
