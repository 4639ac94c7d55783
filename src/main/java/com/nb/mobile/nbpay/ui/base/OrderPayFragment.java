/*
 * Base fragment for paying a trade order through one chosen channel. onActivityCreated binds the
 * views, then creates request objects whose callbacks write results back into this fragment's
 * package-private fields. The channel query fills cashierJson, userBalance and the preselected
 * channel. The pay button routes on the code in channelCodeView to balance, Alipay, WeChat or
 * UnionPay, and Alipay results come back through alipayHandler.
 */
package com.nb.mobile.nbpay.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.bean.AccountInfo;
import com.nb.mobile.nbpay.business.request.DepositCashierRequest;
import com.nb.mobile.nbpay.config2.PayLabels;
import com.nb.mobile.nbpay.pay.CashierFragment;
import com.nb.mobile.nbpay.pay.NbGroupPayPwdActivity;
import com.nb.mobile.nbpay.pay.NbPayPwdActivity;
import com.nb.mobile.nbpay.pay.TradeOrderPoller;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.SetPayPwdActivity;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;
import com.nb.mobile.nbpay.wxapi.WechatApiHelper;
import com.tencent.mm.opensdk.constants.Build;

/**
 * 订单支付基类
 */
public class OrderPayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 显示用的支付渠道名称
     */
    protected TextView channelNameView;

    /**
     * 显示用的支付渠道代号
     */
    protected TextView channelCodeView;

    /**
     * 支付订单查询任务
     */
    public DepositCashierRequest orderQuery;

    /**
     * 支付宝支付任务
     */
    protected DepositCashierRequest alipayOrderTask;

    /**
     * 微信支付任务
     */
    protected DepositCashierRequest wechatOrderTask;

    /**
     * 银联支付任务
     */
    protected DepositCashierRequest unionPayOrderTask;

    /**
     * Filled by ChannelQueryCallback from userNbAmount; payWithBalance parses it as a long and
     * compares it with payAmountFen.
     */
    String userBalance; // 用户可用余额
    /**
     * Written by AlipayOrderCallback from the escaped payInfo and read by AlipayPayThread as the
     * order string it passes to the SDK.
     */
    String alipayOrderInfo = "";

    /**
     * 订单查询请求得到的响应JSON串
     */
    protected String cashierJson = "";

    /**
     * 需要支付的金额
     */
    public String payAmountFen;

    /**
     * Taken from the tradeOrderId argument when it is present; when that argument is absent it
     * stays empty and requestDepositCashier is called instead.
     */
    public String tradeOrderId = ""; // 交易订单ID

    protected Handler handler;

    /**
     * 页面已初始化
     */
    protected boolean initialized = false;

    /**
     * 是否读取Bundle中的订单
     */
    protected boolean readBundleOrder = true;

    /**
     * Receives the message that AlipayPayThread posts after the SDK call; Handler's no-argument
     * constructor binds it to the looper of the thread that creates the fragment.
     */
    Handler alipayHandler = new PayResultHandler(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A subclass's pay-result handler (set in its onCreateView) also gets the Alipay results.
        if (handler != null) {
            alipayHandler = handler;
        }
        // Views are bound before initPayTasks starts the channel query, because
        // ChannelQueryCallback reads channelCodeView when the reply arrives.
        bindViews(getView());
        initPayTasks();
    }

    /**
     * Click listeners are attached only when their views exist, but showChannel and payByChannel
     * use channelNameView and channelCodeView, so a layout used here needs both the pay_channel
     * and channel_code ids. pay_channel serves as both the click target and the name label.
     */
    protected void bindViews(View root) {
        View btnToPay = root.findViewById(R.id.btn_topay);
        if (btnToPay != null) {
            btnToPay.setOnClickListener(this);
        }

        View payChannel = root.findViewById(R.id.pay_channel);
        if (payChannel != null) {
            payChannel.setOnClickListener(this);
        }
        channelNameView = (TextView) root.findViewById(R.id.pay_channel);
        channelCodeView = (TextView) root.findViewById(R.id.channel_code);
    }

    /**
     * 显示指定的渠道
     *
     * @param payChannel
     */
    public void showChannel(String payChannel) {
        // The code is kept in channelCodeView because payByChannel and the three submit methods
        // read the chosen channel back from that view's text.
        channelNameView.setText((CharSequence) PayLabels.CHANNEL_LABELS.get(payChannel));
        channelCodeView.setText(payChannel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_channel:
                // The cashier page receives the whole channel-query JSON as showPayCashierJson; it
                // is empty if the query has not answered yet.
                CashierFragment payFragment = new CashierFragment();
                Bundle cashierBundle = new Bundle();
                cashierBundle.putString("showPayCashierJson", cashierJson);
                payFragment.setArguments(cashierBundle);
                ((BaseActivity) getActivity()).showFragment(payFragment, true);
                break;
            case R.id.btn_topay:
                ViewUtils.disableClickTemporarily(getView(), R.id
                        .btn_topay);
                payByChannel();
                break;
        }
    }


    protected void payByChannel() {
        // Routes on the code text: 10001 balance, 30001 Alipay, 30002 WeChat, 30003 UnionPay. Any
        // other text, including an empty view before the query answers, does nothing.
        switch (channelCodeView.getText().toString()) {
            case "10001":
                payWithBalance();
                break;
            case "30001":
                submitAlipayOrder();
                break;
            case "30002":
                payWithWechat();
                break;
            case "30003":
                payWithUnionPay();
                break;
        }
    }

    protected void payWithBalance() {
        if (AccountSession.getInstance().hasPayPass()) {
            // Both amounts are parsed as longs. A zero balance shows a message, a balance that
            // covers payAmountFen opens NbPayPwdActivity, and otherwise NbGroupPayPwdActivity also
            // gets the cashier JSON. For example, a balance of 500 with an amount of 800 takes the
            // third branch. Both pay branches finish the current activity after starting the page.
            if (Long.valueOf(userBalance) == 0) {
                ToastUtil.showText("\u4f59\u989d\u4e0d\u8db3");
            } else if (Long.valueOf(userBalance) >= Long.valueOf(payAmountFen)) {
                Intent payPwdIntent = new Intent(getActivity(), NbPayPwdActivity
                        .class);
                payPwdIntent.putExtra("tradOrderId", tradeOrderId);
                payPwdIntent.putExtra("needPayMoneyFen", payAmountFen);
                payPwdIntent.putExtra("pageSrc", getClass().getSimpleName());
                startActivity(payPwdIntent);
                getActivity().finish();
            } else {
                Intent payPwdIntent = new Intent(getActivity(), NbGroupPayPwdActivity
                        .class);
                payPwdIntent.putExtra("tradOrderId", tradeOrderId);
                payPwdIntent.putExtra("needPayMoneyFen", payAmountFen);
                payPwdIntent.putExtra("showPayCashierJson", cashierJson);
                payPwdIntent.putExtra("pageSrc", getClass().getSimpleName());
                startActivity(payPwdIntent);
                getActivity().finish();
            }
        } else {
            ToastUtil.showText("\u8bf7\u5148\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801");
            // Without a pay password the user is sent to SetPayPwdActivity, and the current
            // activity stays open.
            startActivity(new Intent(getActivity(), SetPayPwdActivity.class));
        }
    }

    protected void submitAlipayOrder() {
        // The order is packed into AccountInfo: the order id goes in as the account name, the
        // amount as both account number and bank code, and the channel code as the branch. The
        // other fields are left empty.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setAccountName(tradeOrderId);
        accountInfo.setAccountNo(payAmountFen);
        accountInfo.setBankName("");
        accountInfo.setBankCode(payAmountFen);
        accountInfo.setBranch(channelCodeView.getText


                ().toString());
        accountInfo.setCardType("");
        accountInfo.setExpireDate("");
        accountInfo.setStatus("");
        // The progress dialog shown next is dismissed by AlipayOrderCallback when the reply
        // arrives.
        this.alipayOrderTask.submitPay(accountInfo);

        ProgressDialogFragment.showCancelable(getFragmentManager(),
                false);
    }

    protected void payWithWechat() {
        // 微信未安装或版本不支持支付
        if (WechatApiHelper.getApi(getActivity()).getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.showText("\u5fae\u4fe1\u672a\u5b89\u88c5\u6216\u7248\u672c\u8fc7\u4f4e");
            return;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setAccountName(tradeOrderId);
        accountInfo.setAccountNo(payAmountFen);
        accountInfo.setBankName("");
        accountInfo.setBankCode(payAmountFen);
        accountInfo.setBranch(channelCodeView.getText().toString());
        accountInfo.setCardType("");
        accountInfo.setExpireDate("");
        accountInfo.setStatus("");
        this.wechatOrderTask.submitPay(accountInfo, "wx");
        ProgressDialogFragment.showCancelable(getFragmentManager(),
                false);
    }

    protected void payWithUnionPay() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setAccountName(tradeOrderId);
        accountInfo.setAccountNo(payAmountFen);
        accountInfo.setBankName("");
        accountInfo.setBankCode(payAmountFen);
        accountInfo.setBranch(channelCodeView.getText().toString());
        accountInfo.setCardType("");
        accountInfo.setExpireDate("");
        accountInfo.setStatus("");
        // Submitted with the extra argument union; UnionPayCallback closes the dialog and starts
        // the UnionPay SDK with the returned tn.
        this.unionPayOrderTask.submitPay(accountInfo, "union");
        ProgressDialogFragment.showCancelable(getFragmentManager(),
                false);
    }

    private void initPayTasks() {
        // Trade order polling is stopped on every call, even when the tasks were already created.
        TradeOrderPoller.getInstance().stopPolling();

        // initialized is never set in this class; a subclass that sets it true skips both the
        // channel query and the creation of the pay tasks.
        if (!initialized) {
            orderQuery = new DepositCashierRequest();
            orderQuery.setCallback(new ChannelQueryCallback(this));
            Bundle bundle = getArguments();

            // readBundleOrder false skips the channel query, so cashierJson, userBalance and the
            // preselected channel stay at their defaults unless a subclass fills them.
            if (readBundleOrder) {
                if (bundle != null && !TextUtils.isEmpty(bundle.getString
                        ("tradeOrderId"))) {
                    tradeOrderId = bundle.getString("tradeOrderId");
                    orderQuery.requestPayCashier(tradeOrderId);
                } else {
                    orderQuery.requestDepositCashier();
                }
            }

            alipayOrderTask = new DepositCashierRequest();
            alipayOrderTask.setCallback(new AlipayOrderCallback(this));
            wechatOrderTask = new DepositCashierRequest();
            wechatOrderTask.setCallback(new WechatPayCallback(this));
            unionPayOrderTask = new DepositCashierRequest();
            unionPayOrderTask.setCallback(new UnionPayCallback(this));
        }
    }
}
