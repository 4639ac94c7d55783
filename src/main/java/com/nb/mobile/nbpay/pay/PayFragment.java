/*
 * Shows the cashier screen for one trade order. It reads the order id, total and a cashier JSON
 * from the activity intent, lists the offered pay channels except 10001, and shows the wallet
 * balance and the amount left to pay. Paying is a chain: btn_pay sends the pay password to
 * pwdVerifier, PayChannelCallback then calls the payWith method for the selected channel, and that
 * method submits through the channel's requester, whose callback hands off to that channel's SDK.
 * Alipay results return through AlipayThread and PayHandler, which start TradeOrderPoller. The
 * helper classes read and write this fragment's package-private fields directly.
 */
package com.nb.mobile.nbpay.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.account.service.SmsCodeService;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.bean.AccountInfo;
import com.nb.mobile.nbpay.business.adapter.GroupPayChannelAdapter;
import com.nb.mobile.nbpay.business.request.DepositCashierRequest;
import com.nb.mobile.nbpay.config2.PayLabels;
import com.nb.mobile.nbpay.pay.config.PayConfig;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.DeviceInfo;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;
import com.nb.mobile.nbpay.wxapi.WechatApiHelper;
import com.tencent.mm.opensdk.constants.Build;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayFragment extends BaseFragment implements View.OnClickListener {
    Button countdownButton;
    /**
     * Order total and id, both taken from the activity intent in initViews; the id also goes to
     * TradeOrderPoller and is sent with every payment.
     */
    String needPayFen, tradeOrderId;
    private String payInfoJson;
    private LinearLayout smsLayout;
    private TextView sendToPhoneText;
    private EditText smsCodeInput, pwdInput;
    private TextView noCardText;
    private SmsCodeService smsSender;
    /**
     * Created in initViews; CountdownTask reposts itself through it once a second.
     */
    Handler countdownHandler;
    TextView payDescText;
    // payChannel stays "" when no channel is offered, so a confirmed password then pays nothing.
    String payChannel = "", userBalanceFen, alipayInfo;
    /**
     * Total minus wallet balance, set in initViews only when a channel is left; otherwise it stays
     * null while payChannel stays empty.
     */
    String payAmountFen;
    private DepositCashierRequest alipayRequester;
    private AccountService pwdVerifier;
    protected DepositCashierRequest alipayPayRequester, unionRequester, wechatRequester;
    /**
     * Null when no channel is offered; ChannelItemClickListener reads rows from it by tap
     * position.
     */
    GroupPayChannelAdapter channelAdapter;
    private ListView channelList;

    /**
     * A single task instance serves the first countdown and every resend click, so its seconds
     * counter carries over between them.
     */
    protected Runnable countdownTask = new CountdownTask(this);
    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates the fragment; AlipayThread posts to it from its own thread.
     */
    Handler payHandler = new PayHandler(this);

    /**
     * Each requester has its own callback, so each response is routed to its own flow.
     * alipayPayRequester shares AlipayOrderCallback with alipayRequester.
     */
    private void initRequesters() {
        alipayRequester = new DepositCashierRequest();
        alipayRequester.setCallback(new AlipayOrderCallback(this));

        pwdVerifier = new AccountService();
        pwdVerifier.setCallback(new PayChannelCallback(this));

        alipayPayRequester = new DepositCashierRequest();
        alipayPayRequester.setCallback(new AlipayOrderCallback(this));

        wechatRequester = new DepositCashierRequest();
        wechatRequester.setCallback(new WechatPayCallback(this));

        unionRequester = new DepositCashierRequest();
        unionRequester.setCallback(new UnionPayCallback(this));
    }

    /**
     * Both use the shared ProgressDialogManager, so hideLoading closes the dialog whichever step
     * opened it; each callback set in initRequesters calls it first.
     */
    final void showLoading() {
        ProgressDialogManager.getInstance().show(getActivity());
    }

    final void hideLoading() {
        ProgressDialogManager.getInstance().dismiss();
    }

    /**
     * Shows the SMS code, password and sent-to views and sends the first code to the login id at
     * once; initViews has already started the countdown.
     */
    private void showSmsVerify() {//显示验证码界面
        smsLayout.setVisibility(View.VISIBLE);
        pwdInput.setVisibility(View.VISIBLE);
        sendToPhoneText.setVisibility(View.VISIBLE);
        smsSender.sendSmsCode(AccountSession.getInstance().getLoginId(), "MSS-M-004", DeviceInfo.getDeviceId());
    }

    @SuppressWarnings("unchecked")
    private void initViews(View view) {
        // The countdown starts with the view, before any code is sent, so its first tick disables
        // the resend button for a minute.
        countdownHandler = new Handler();
        countdownHandler.post(countdownTask);
        smsSender = new SmsCodeService();
        countdownButton = (Button) view.findViewById(R.id.validcode_countdown_btn);
        view.findViewById(R.id.validcode_countdown_btn).setOnClickListener(this);
        smsCodeInput = (EditText) view.findViewById(R.id.valid_code);
        payDescText = (TextView) view.findViewById(R.id.tip_1);

        //初始化交易订单
        Intent intent = getActivity().getIntent();
        // The extra key is spelled tradOrderId and must match the caller's intent; setTradeOrderId
        // lets resumeQuery re-check this order later, and startPolling only sets a flag.
        tradeOrderId = intent.getStringExtra("tradOrderId");
        TradeOrderPoller.getInstance().setTradeOrderId(tradeOrderId);
        TradeOrderPoller.getInstance().startPolling();

        needPayFen = intent.getStringExtra("needPayMoneyFen");
        payInfoJson = intent.getStringExtra("showPayCashierJson");
        sendToPhoneText = (TextView) view.findViewById(R.id.validcode_sendto_phone);
        sendToPhoneText.setText("我们已发送短信校验码到" + AccountSession.getInstance().getLoginId());
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
        smsLayout = (LinearLayout) view.findViewById(R.id.sms_verify_code_layout);
        pwdInput = (EditText) view.findViewById(R.id.pay_password);
        channelList = (ListView) view.findViewById(R.id.list_paychannel);
        noCardText = (TextView) view.findViewById(R.id.card_no_data);

        if (getActivity() != null) {
            JSONObject payCashierJsonObject = JsonUtil.toJsonObject(payInfoJson);
            JSONArray channels = JsonUtil.optJSONArray(payCashierJsonObject, "payChannelList");
            // The balance is read whatever the channels, since it is shown and checked below.
            userBalanceFen = JsonUtil.optString(payCashierJsonObject, "userNbAmount");
            //没有可用的支付渠道
            if (channels == null || channels.length() == 0) {
                noCardText.setVisibility(View.VISIBLE);
            } else {
                List<Map<String, String>> channelItems = JsonUtil.toList(channels);

                //移除10001渠道
                for (int i = 0; i < channelItems.size(); i++) {
                    String channel = channelItems.get(i).get("payChannel");
                    if ("10001".equals(channel)) {
                        channelItems.remove(i);
                    }
                }

                // Only 10001 was offered: no channel is left to pay the rest with.
                if (channelItems.isEmpty()) {
                    noCardText.setVisibility(View.VISIBLE);
                } else {
                    // The first remaining channel is preselected, matching the label in the
                    // summary below, until ChannelItemClickListener replaces it on a tap.
                    payChannel = channelItems.get(0).get("payChannel");

                    channelAdapter = new GroupPayChannelAdapter(getActivity(), channelItems);
                    channelAdapter.addItems(channelItems);

                    //默认应支付金额等于总金额减去钱包余额
                    payAmountFen = String.valueOf(Long.valueOf(needPayFen) - Long.valueOf(JsonUtil.optString(payCashierJsonObject, "userNbAmount")));
                    channelAdapter.amount = payAmountFen;

                    // The placeholders take balance, channel label, payable amount and total in
                    // that order; ChannelItemClickListener rebuilds the same text for the selected
                    // channel.
                    payDescText.setText(ResourceUtil.getFormattedString(R.string.paydesc_tip,
                            StringUtil.formatMoney(JsonUtil.optString(payCashierJsonObject, "userNbAmount")),   //钱包余额
                            PayLabels.CHANNEL_LABELS.get(channelItems.get(0).get("payChannel")),  //默认渠道
                            StringUtil.formatMoney(payAmountFen),   //应付金额
                            StringUtil.formatMoney(needPayFen)));   //总金额
                }
            }

            // This also runs when no channel is left. The adapter is then null and
            // setListViewHeight returns early.
            channelList.setAdapter(channelAdapter);
            setListViewHeight(channelList);     // 计算高度
            channelList.setVisibility(View.VISIBLE);    // 显示列表
            // The click listener is set even with no adapter, but with no rows there is nothing to
            // tap.
            channelList.setOnItemClickListener(new ChannelItemClickListener(this));   // 设置点击事件
            //钱包余额达到指定值需要输入校验码和支付密码
            if (Long.valueOf(userBalanceFen) >= PayConfig.getInstance().getSmsThreshold()) {
                showSmsVerify();
            }
            // 显示钱包余额
            ((TextView) view.findViewById(R.id.pay_money)).setText(StringUtil.formatMoney(userBalanceFen) + "元");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_pay, container, false);
        interceptClicks(view);
        setTitle("请选择支付方式");

        // initRequesters runs before initViews so every requester and its callback exist before
        // the views that can start a payment are wired.
        initRequesters();
        initViews(view);
        return view;
    }

    /**
     * Called by PayChannelCallback after the password check. It sends the order, amounts, channel,
     * password, SMS code and login id through the AccountInfo setters, as the notes map them, and
     * the response goes to AlipayOrderCallback.
     */
    protected void payWithAlipay() {
        AccountInfo payInfo = new AccountInfo();
        payInfo.setAccountName(tradeOrderId);//交易订单号
        payInfo.setAccountNo(needPayFen);//总金额
        payInfo.setBankName(userBalanceFen);//钱包余额
        payInfo.setBankCode(payAmountFen);//应支付金额
        payInfo.setBranch(payChannel);//支付渠道
        payInfo.setCardType(pwdInput.getText().toString());//支付密码
        payInfo.setExpireDate(smsCodeInput.getText().toString());//验证码
        payInfo.setStatus(AccountSession.getInstance().getLoginId());//手机号码
        alipayPayRequester.submitPay(payInfo);
        showLoading();
    }

    /**
     * 设置高度
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Each row is measured with measure(0, 0), an unspecified spec, so its natural height is
        // what gets summed.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 120 px with a 2 px divider give 360 + 2 *
        // 2 = 364.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 银联支付
     */
    protected void payWithUnion() {
        AccountInfo payInfo = new AccountInfo();
        payInfo.setAccountName(tradeOrderId);//交易订单号
        payInfo.setAccountNo(needPayFen);//总金额
        payInfo.setBankName(userBalanceFen);//钱包余额
        payInfo.setBankCode(payAmountFen);//应支付金额
        payInfo.setBranch(payChannel);//支付渠道
        payInfo.setCardType(pwdInput.getText().toString());//支付密码
        payInfo.setExpireDate(smsCodeInput.getText().toString());//验证码
        payInfo.setStatus(AccountSession.getInstance().getLoginId());//手机号码
        // Same payload as payWithAlipay plus the "union" tag; UnionPayCallback receives the
        // response.
        unionRequester.submitPay(payInfo, "union");
        showLoading();
    }

    /**
     * 微信支付
     */
    protected void payWithWechat() {
        // The client check comes first, so an old or missing Wechat app shows a toast and no
        // request or loading dialog is started.
        if (WechatApiHelper.getInstance(getActivity()).getVersion() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.showText("微信未安装或版本过低");
            return;
        }
        AccountInfo payInfo = new AccountInfo();
        payInfo.setAccountName(tradeOrderId);//交易订单号
        payInfo.setAccountNo(needPayFen);//总金额
        payInfo.setBankName(userBalanceFen);//钱包余额
        payInfo.setBankCode(payAmountFen);//应支付金额
        payInfo.setBranch(payChannel);//支付渠道
        payInfo.setCardType(pwdInput.getText().toString());//支付密码
        payInfo.setExpireDate(smsCodeInput.getText().toString());//验证码
        payInfo.setStatus(AccountSession.getInstance().getLoginId());//手机号码
        // Same payload with the "wx" tag; WechatPayCallback receives the response.
        wechatRequester.submitPay(payInfo, "wx");
        showLoading();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.validcode_countdown_btn:
                //重新获取验证码
                smsSender.sendSmsCode(AccountSession.getInstance().getLoginId(), "MSS-M-004", DeviceInfo.getDeviceId());
                // Sends a new code with the same template as showSmsVerify, then reposts the
                // shared task, whose first tick disables the button again.
                countdownHandler.post(countdownTask);
                break;
            case R.id.btn_pay:
                // Only the password is checked here. The payment itself starts in
                // PayChannelCallback once the server accepts it, and that is when the SMS code
                // field is read.
                if (InputValidator.checkNotEmpty(pwdInput, "支付密码")) {
                    //先验证支付密码
                    pwdVerifier.validatePayPwd(pwdInput.getText().toString());
                    showLoading();
                }
                break;
            default:
                break;
        }
    }
}
