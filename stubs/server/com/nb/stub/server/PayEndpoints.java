/*
 * Registers the order, cashier, payment and trade-order query handlers on the StubServer; they
 * share the Store it hands out, and each checks that the order or trade order belongs to the
 * calling user. submitPay checks the split between the balance part and the outside part. When
 * there is a balance part, it also checks the pay password, the balance and, from SMS_THRESHOLD
 * up, a one-time SMS code. A balance-only payment is then settled at once; otherwise the balance
 * part waits in pendingBalance until channelPaid settles it. settle marks the trade order and its
 * order paid, credits recharges and writes the pay-method index into the order's detail, which
 * orderJson later merges into the list and detail replies.
 */
package com.nb.stub.server;

import static com.nb.stub.server.Call.parseInt;
import static com.nb.stub.server.Call.parseLong;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): the order lists and detail (card/), the cashier and payment
 * (pay/), the trade-order query (transferService/) and the pay-password check (user/validatePayPwd.do).
 * Orders are made by the other areas' endpoints (Store.addOrder, kinds "giftcard" and "invoice" are listed here; see
 * /work/helpers/orders.md). A trade order is paid by the balance (channel 10001) at submitPay, or by an outside
 * channel when its provider reports it ({@link #channelPaid}); a group payment's balance part is taken then, once.
 */
public final class PayEndpoints implements Endpoints {
    static final String BALANCE = "10001";
    static final String ALIPAY = "30001";
    static final String WECHAT = "30002";
    static final String UNIONPAY = "30003";
    /** A payment taking this much balance (fen) or more needs the SMS code (the client's PayConfig threshold). */
    static final long SMS_THRESHOLD = 500000;
    static final String SMS_SCENE = "MSS-M-004";

    /** The balance part (fen) of a group payment waiting for its outside channel, per trade order. */
    private static final Map<String, Long> pendingBalance = new HashMap<>();

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        server.handle("card/getUserOrderList.do", call -> {
            String kind = "1".equals(call.param("orderType")) ? "invoice" : "giftcard";
            String filter = call.param("orderStatus");
            int size = parseInt(call.param("pageSize"), 10);
            int page = Math.max(1, parseInt(call.param("pageNumber"), 1));
            JSONArray all = new JSONArray();
            for (Store.Order order : store.orders(call.user().loginId, kind)) {
                JSONObject item = orderJson(store, order);
                boolean pending = "0".equals(item.getString("orderStatus")) || "1".equals(item.getString("orderStatus"));
                if (filter == null || filter.isEmpty() || "0".equals(filter) == pending) {
                    all.put(item);
                }
            }
            JSONArray orders = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
                orders.put(all.get(i));
            }
            return call.ok(new JSONObject().put("orders", orders).put("totalCount", all.length()));
        });

        server.handle("card/getOrderDetail.do", call -> {
            Store.Order order = store.order(call.param("orderId"));
            if (order == null || !order.loginId.equals(call.user().loginId)) {
                return call.fail("4001", "订单不存在");
            }
            return call.ok(new JSONObject().put("orders", orderJson(store, order)));
        });

        server.handle("user/validatePayPwd.do", call -> {
            String refusal = checkPayPwd(call.user(), call.param("payPwd"));
            return refusal == null ? call.ok() : call.fail("3002", refusal);
        });

        server.handle("pay/showPayCashier.do", call -> {
            Store.TradeOrder trade = store.tradeOrder(call.param("tradeOrderId"));
            if (trade == null || !trade.loginId.equals(call.user().loginId)) {
                return call.fail("4002", "交易订单不存在");
            }
            if (!"unpaid".equals(trade.status)) {
                return call.fail("4003", "订单已支付");
            }
            return call.ok(cashier(call.user()).put("tradeOrderId", trade.tradeNo)
                    .put("payAmount", String.valueOf(trade.amount)));
        });

        server.handle("pay/queryPayChannel.do", call -> {
            long amount = parseLong(call.param("payAmount"));
            return call.ok(new JSONObject().put("payChannel",
                    new JSONObject().put("payChannel", call.user().balance >= amount ? "0" : "1")));
        });

        server.handle("pay/submitPay.do", call -> {
            Store.Account user = call.user();
            Store.TradeOrder trade = store.tradeOrder(call.param("tradeOrderId"));
            if (trade == null || !trade.loginId.equals(user.loginId)) {
                return call.fail("4002", "交易订单不存在");
            }
            if (!"unpaid".equals(trade.status)) {
                return call.fail("4003", "订单已支付");
            }
            String channel = call.param("payChannel");
            long nb = parseLong(call.param("nbPayAmount"));
            long outside = parseLong(call.param("payChannelAmount"));
            if (parseLong(call.param("payAmount")) != trade.amount || nb < 0 || outside < 0
                    || nb + outside != trade.amount || BALANCE.equals(channel) && outside != 0) {
                return call.fail("4004", "支付金额有误");
            }
            if (!BALANCE.equals(channel) && !ALIPAY.equals(channel) && !WECHAT.equals(channel)
                    && !UNIONPAY.equals(channel)) {
                return call.fail("4005", "不支持的支付渠道");
            }
            if (nb > 0) {
                String refusal = checkPayPwd(user, call.param("password"));
                if (refusal != null) {
                    return call.fail("3002", refusal);
                }
                if (nb > user.balance) {
                    return call.fail("3003", "可用余额不够支付");
                }
                if (nb >= SMS_THRESHOLD && !store.useSmsCode(user.loginId, SMS_SCENE, call.param("messageCode"))) {
                    return call.fail("1004", "短信验证码错误或已失效");
                }
            }
            trade.channel = channel;
            if (BALANCE.equals(channel)) {
                settle(store, trade, nb);
                return call.ok(new JSONObject().put("tradeOrder", tradeJson(trade)));
            }
            pendingBalance.put(trade.tradeNo, nb);
            return call.ok(new JSONObject().put("tradeOrder", tradeJson(trade)).put("payInfo", payInfo(trade, outside)));
        });

        server.handle("transferService/queryOneTradeOrder.do", call -> {
            Store.TradeOrder trade = store.tradeOrder(call.param("id"));
            if (trade == null || !trade.loginId.equals(call.user().loginId)) {
                return call.fail("4002", "交易订单不存在");
            }
            return call.ok(new JSONObject().put("tradeOrder", tradeJson(trade)));
        });
    }

    /**
     * What an outside channel's provider reports to the backend when the user has paid there (the billing stand-ins
     * have no path to this server, so a test plays the provider): the trade order is paid, the balance part of a
     * group payment is taken, once, and a recharge is credited to the balance.
     */
    public static void channelPaid(Store store, String tradeNo) throws JSONException {
        synchronized (store) {
            Store.TradeOrder trade = store.tradeOrder(tradeNo);
            if (trade != null && "unpaid".equals(trade.status) && trade.channel != null) {
                Long nb = pendingBalance.remove(tradeNo);
                settle(store, trade, nb == null ? 0 : nb);
            }
        }
    }

    private static void settle(Store store, Store.TradeOrder trade, long balancePart) throws JSONException {
        if (balancePart > 0) {
            store.moveBalance(store.account(trade.loginId), -balancePart, "支付订单" + trade.orderNo);
        }
        trade.status = "paid";
        Store.Order order = store.order(trade.orderNo);
        if (order != null) {
            order.status = "paid";
            if ("recharge".equals(order.kind)) {
                store.moveBalance(store.account(trade.loginId), order.amount, "充值");
            }
            order.detail.put("payMethods", channelIndex(trade.channel, balancePart > 0));
        }
    }

    /** The index into the client's PayLabels.CHANNEL_NAMES that the order detail shows as the pay method. */
    private static String channelIndex(String channel, boolean withBalance) {
        switch (channel) {
            case WECHAT:
                return withBalance ? "4" : "1";
            case ALIPAY:
                return withBalance ? "5" : "2";
            case UNIONPAY:
                return withBalance ? "6" : "3";
            default:
                return "0";
        }
    }

    private static String checkPayPwd(Store.Account user, String payPwd) {
        if (user.payPwd == null) {
            return "尚未设置支付密码";
        }
        return user.payPwd.equals(payPwd) ? null : "支付密码错误";
    }

    /** The cashier: the channels the client knows (balance first) and the user's balance in fen. */
    private static JSONObject cashier(Store.Account user) throws JSONException {
        JSONArray channels = new JSONArray();
        for (String channel : new String[] {BALANCE, ALIPAY, WECHAT, UNIONPAY}) {
            channels.put(new JSONObject().put("payChannel", channel));
        }
        return new JSONObject().put("payChannelList", channels).put("userNbAmount", String.valueOf(user.balance));
    }

    /** The channel's order to hand to its SDK: Alipay an order string, UnionPay a tn, WeChat a PayReq's fields. */
    private static Object payInfo(Store.TradeOrder trade, long amount) throws JSONException {
        switch (trade.channel) {
            case ALIPAY:
                return "partner=\"2088000000000000\"&out_trade_no=\"" + trade.tradeNo + "\"&subject=\"订单"
                        + trade.orderNo + "\"&total_fee=\"" + String.format("%d.%02d", amount / 100, amount % 100)
                        + "\"&sign_type=\"RSA\"";
            case UNIONPAY:
                return new JSONObject().put("tn", trade.tradeNo);
            default:
                return new JSONObject().put("partnerid", "1900000109").put("prepayid", "wx" + trade.tradeNo)
                        .put("package", "Sign=WXPay").put("noncestr", Long.toHexString(System.nanoTime()))
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("sign", Integer.toHexString((trade.tradeNo + amount).hashCode()));
        }
    }

    private static JSONObject tradeJson(Store.TradeOrder trade) throws JSONException {
        String status = "paid".equals(trade.status) ? "04" : "unpaid".equals(trade.status) ? "00" : "05";
        return new JSONObject().put("id", trade.tradeNo).put("orderId", trade.orderNo).put("status", status)
                .put("amount", String.valueOf(trade.amount)).put("payChannel", trade.channel == null ? "" : trade.channel);
    }

    /** An order as the lists and the detail reply it (api.model.OrderSummary's keys). */
    private static JSONObject orderJson(Store store, Store.Order order) throws JSONException {
        JSONObject item = new JSONObject(order.detail.toString());
        boolean invoice = "invoice".equals(order.kind);
        String given = order.detail.optString("orderStatus", "");
        String status;
        if ("unpaid".equals(order.status)) {
            status = given.isEmpty() ? "0" : given;
        } else if ("paid".equals(order.status)) {
            status = given.isEmpty() || "0".equals(given) || "1".equals(given) ? "2" : given;
        } else {
            status = "5";
        }
        if (!order.detail.has("tradeOrderId")) {
            List<Store.TradeOrder> trades = store.tradeOrdersOf(order.orderNo);
            order.detail.put("tradeOrderId", trades.isEmpty() ? store.addTradeOrder(order).tradeNo
                    : trades.get(trades.size() - 1).tradeNo);
        }
        if (!order.detail.has("createTime")) {
            order.detail.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        item.put("id", order.orderNo).put("orderType", invoice ? "1" : "0").put("orderStatus", status)
                .put("tradeOrderId", order.detail.getString("tradeOrderId"))
                .put("createTime", order.detail.getString("createTime"))
                .put("discountAmount", String.valueOf(order.amount));
        if (invoice && !item.has("invoicePrice")) {
            item.put("invoicePrice", String.valueOf(order.amount));
        }
        if (!item.has("orderPrice")) {
            item.put("orderPrice", String.valueOf(order.amount));
        }
        return item;
    }
}
