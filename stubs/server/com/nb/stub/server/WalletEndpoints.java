package com.nb.stub.server;

import static com.nb.stub.server.Call.parseInt;
import static com.nb.stub.server.Call.parseLong;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): the wallet's endpoints (fortune/mywallet and fortune/data): the
 * balance, the balance records, the deposit cashier and recharge orders, transfers between accounts and their
 * history, and withdrawals to the user's own bound card. One ledger: balances (fen = 牛币) and records live on
 * Store.Account and move only through Store.moveBalance; transfers are kept here for the history.
 */
final class WalletEndpoints implements Endpoints {
    /** A transfer or withdrawal of this much (牛币) or more needs the SMS code (the client's PayConfig threshold). */
    static final long SMS_THRESHOLD = 500000;
    /** The scene the wallet screens send with sendSmsCode.do. */
    static final String SMS_SCENE = "";
    static final long MIN_WITHDRAW = 3000;

    /** A transfer between two accounts, as the history replies it. */
    private static final class Transfer {
        final Store.Account payer;
        final Store.Account payee;
        final long amount;
        final long time = System.currentTimeMillis();

        Transfer(Store.Account payer, Store.Account payee, long amount) {
            this.payer = payer;
            this.payee = payee;
            this.amount = amount;
        }
    }

    private final List<Transfer> transfers = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        server.handle("getNbBalance.do", call ->
                call.ok(new JSONObject().put("balance", String.valueOf(call.user().balance))));

        server.handle("account/inOutList.do", call -> {
            String inOrOut = call.param("inOrOut");
            long since = System.currentTimeMillis() - parseInt(call.param("days"), 90) * 86400000L;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject record : call.user().records) {
                long amount = record.getLong("amount");
                if (record.getLong("time") >= since && ("1".equals(inOrOut) ? amount > 0
                        : "2".equals(inOrOut) ? amount < 0 : true)) {
                    rows.add(0, new JSONObject().put("bizTypeName", record.getString("memo"))
                            .put("date", date(record.getLong("time"))).put("nbSum", String.valueOf(amount))
                            .put("ccySum", "0"));
                }
            }
            return call.ok(new JSONObject().put("inOutList", page(rows, call.param("pageNo"), call.param("pageSize")))
                    .put("totalRows", rows.size()));
        });

        server.handle("pay/showDepositCashier.do", call -> {
            JSONArray channels = new JSONArray();
            // The balance (10001) cannot pay a deposit: only the outside channels.
            for (String channel : new String[] {PayEndpoints.ALIPAY, PayEndpoints.WECHAT, PayEndpoints.UNIONPAY}) {
                channels.put(new JSONObject().put("payChannel", channel));
            }
            return call.ok(new JSONObject().put("payChannelList", channels)
                    .put("userNbAmount", String.valueOf(call.user().balance)));
        });

        server.handle("pay/submitDeposit.do", call -> {
            long amount = parseLong(call.param("payAmount"));
            String channel = call.param("payChannel");
            if (amount <= 0) {
                return call.fail("5001", "充值金额不正确");
            }
            if (!PayEndpoints.ALIPAY.equals(channel) && !PayEndpoints.WECHAT.equals(channel)
                    && !PayEndpoints.UNIONPAY.equals(channel)) {
                return call.fail("4005", "不支持的支付渠道");
            }
            Store.Order order = store.addOrder(call.user().loginId, "recharge", amount,
                    new JSONObject().put("orderPrice", String.valueOf(amount)));
            Store.TradeOrder trade = store.addTradeOrder(order);
            trade.channel = channel;
            Object payInfo;
            if (PayEndpoints.ALIPAY.equals(channel)) {
                payInfo = "partner=\"2088000000000000\"&out_trade_no=\"" + trade.tradeNo + "\"&subject=\"充值\"&total_fee=\""
                        + String.format("%d.%02d", amount / 100, amount % 100) + "\"&sign_type=\"RSA\"";
            } else if (PayEndpoints.UNIONPAY.equals(channel)) {
                payInfo = new JSONObject().put("tn", trade.tradeNo);
            } else {
                payInfo = new JSONObject().put("partnerid", "1900000109").put("prepayid", "wx" + trade.tradeNo)
                        .put("package", "Sign=WXPay").put("noncestr", Long.toHexString(System.nanoTime()))
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("sign", Integer.toHexString((trade.tradeNo + amount).hashCode()));
            }
            return call.ok(new JSONObject().put("tradeOrderId", trade.tradeNo).put("payInfo", payInfo));
        });

        server.handle("user/queryUserInfoByLoginId.do", call -> {
            Store.Account account = store.account(call.param("loginId"));
            if (account == null) {
                return call.fail("1001", "该账户不存在");
            }
            return call.ok(new JSONObject().put("userInfo", new JSONObject().put("userId", account.userId)
                    .put("isRealauth", account.realAuth)));
        });

        server.handle("transferService/accountTransfer.do", call -> {
            Store.Account payer = call.user();
            Store.Account payee = store.account(call.param("receiveLoginName"));
            long amount = parseLong(call.param("payAmount"));
            String name = call.param("receiveName");
            if (payee == null || !payee.userId.equals(call.param("receiveUserId"))) {
                return call.fail("1001", "收款账户不存在");
            }
            if (payee == payer) {
                return call.fail("3005", "不能转给自己");
            }
            if (name != null && !name.isEmpty() && !name.equals(payee.name)) {
                return call.fail("3006", "收款人姓名与账户不符");
            }
            String refusal = checkPayment(store, payer, amount, call.param("password"), call.param("messageCode"));
            if (refusal != null) {
                return call.fail("3002", refusal);
            }
            store.moveBalance(payer, -amount, "转账");
            store.moveBalance(payee, amount, "转账");
            transfers.add(new Transfer(payer, payee, amount));
            return call.ok();
        });

        server.handle("transferService/queryTansferUserList.do", call -> {
            Store.Account me = call.user();
            long since = System.currentTimeMillis() - parseInt(call.param("numberDate"), 180) * 86400000L;
            Map<String, Store.Account> contacts = new LinkedHashMap<>();
            for (int i = transfers.size() - 1; i >= 0; i--) {
                Transfer t = transfers.get(i);
                Store.Account other = me == t.payer ? t.payee : me == t.payee ? t.payer : null;
                if (other != null && t.time >= since && !contacts.containsKey(other.userId)) {
                    contacts.put(other.userId, other);
                }
            }
            List<JSONObject> list = new ArrayList<>();
            for (Store.Account account : contacts.values()) {
                list.add(new JSONObject().put("transferUserId", account.userId).put("transferUserName", account.name)
                        .put("transferUserLoginName", account.loginId));
            }
            return call.ok(new JSONObject().put("list", page(list, call.param("pageNumber"), call.param("pageSize"))));
        });

        server.handle("transferService/queryAllTradeOrder.do", call -> {
            Store.Account me = call.user();
            String other = call.param("transferRelationUserId");
            long since = System.currentTimeMillis() - parseInt(call.param("numberDate"), 90) * 86400000L;
            List<JSONObject> list = new ArrayList<>();
            for (int i = transfers.size() - 1; i >= 0; i--) {
                Transfer t = transfers.get(i);
                boolean out = me == t.payer && t.payee.userId.equals(other);
                if (t.time >= since && (out || me == t.payee && t.payer.userId.equals(other))) {
                    list.add(new JSONObject().put("tradeMode", out ? 0 : 1).put("payAmount", String.valueOf(t.amount))
                            .put("status", "04").put("createTime", date(t.time)));
                }
            }
            int size = Math.max(1, parseInt(call.param("pageSize"), 10));
            return call.ok(new JSONObject().put("list", page(list, call.param("pageNumber"), String.valueOf(size)))
                    .put("pages", (list.size() + size - 1) / size));
        });

        server.handle("withdrawService/cashAppeal.do", call -> {
            Store.Account user = call.user();
            long amount = parseLong(call.param("cashNbAmount"));
            JSONObject card = null;
            for (JSONObject each : user.cards) {
                if (each.optString("id").equals(call.param("bankCardId"))) {
                    card = each;
                }
            }
            if (card == null) {
                return call.fail("2005", "银行卡不存在");
            }
            if (amount < MIN_WITHDRAW) {
                return call.fail("3007", "提现金额不能少于3000牛币");
            }
            String refusal = checkPayment(store, user, amount, call.param("password"), call.param("messageCode"));
            if (refusal != null) {
                return call.fail("3002", refusal);
            }
            store.moveBalance(user, -amount, "提现");
            return call.ok();
        });
    }

    /** Why the account may not pay the amount with this pay password and SMS code, or null when it may. */
    private static String checkPayment(Store store, Store.Account account, long amount, String payPwd, String code) {
        if (amount <= 0) {
            return "金额不正确";
        }
        if (account.payPwd == null) {
            return "尚未设置支付密码";
        }
        if (!account.payPwd.equals(payPwd)) {
            return "支付密码错误";
        }
        if (amount > account.balance) {
            return "可用余额不够支付";
        }
        if ((amount >= SMS_THRESHOLD || code != null) && !store.useSmsCode(account.loginId, SMS_SCENE, code)) {
            return "短信验证码错误或已失效";
        }
        return null;
    }

    private static JSONArray page(List<JSONObject> rows, String pageNo, String pageSize) {
        int size = Math.max(1, parseInt(pageSize, 10));
        int page = Math.max(1, parseInt(pageNo, 1));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.put(rows.get(i));
        }
        return out;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
