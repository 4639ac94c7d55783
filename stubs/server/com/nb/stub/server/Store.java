/*
 * Keeps accounts, orders and trade orders in insertion-ordered maps, and every public method is
 * synchronized on the Store, so handlers and channelPaid see one consistent state. Orders and
 * trade orders draw their numbers from the same nextNo counter, so an NB number and a TR number
 * never share digits. SMS codes are kept per phone and scene: issueSmsCode replaces the earlier
 * code, checkSmsCode leaves it valid and useSmsCode removes it, so one code authorises one
 * payment. moveBalance applies no floor, so a caller that must not overdraw checks the balance
 * first, as submitPay does.
 */
package com.nb.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): its in-memory state. The server runs one handler at a time while
 * holding this object's lock, so a handler may read and change several things at once.
 */
public final class Store {

    /** A user account; amounts are in fen. */
    public static final class Account {
        public final String loginId;
        public final String userId;
        public String loginPwd;
        /** null until a pay password is set. */
        public String payPwd;
        public String name = "";
        public String idcardNo = "";
        /** 0 not checked, 1 checked, 2 under review (AccountSession's isRealauth). */
        public int realAuth;
        public int userLevel = 1;
        public boolean frozen;
        public long balance;
        /** Bound bank cards, as the card endpoints reply them. */
        public final List<JSONObject> cards = new ArrayList<>();
        /** Balance movements, newest last, as the record endpoints reply them. */
        public final List<JSONObject> records = new ArrayList<>();
        /** Receiving addresses, as queryReceiveAddress.do replies them; at most one has receiveDefault 1. */
        public final List<JSONObject> addresses = new ArrayList<>();
        /** Files uploaded for pay-password recovery (uploadFindPayPwdImg.do), oldest first. */
        public final List<byte[]> uploads = new ArrayList<>();

        Account(String loginId, String userId, String loginPwd) {
            this.loginId = loginId;
            this.userId = userId;
            this.loginPwd = loginPwd;
        }
    }

    /** An order of any kind (gift card, invoice, finance, task, recharge ...); amounts in fen. */
    public static final class Order {
        public final String orderNo;
        public final String loginId;
        public final String kind;
        public long amount;
        /** Free status word of the area that made it, e.g. "unpaid", "paid", "failed". */
        public String status = "unpaid";
        /** The order's fields as the order endpoints reply them. */
        public final JSONObject detail;

        Order(String orderNo, String loginId, String kind, long amount, JSONObject detail) {
            this.orderNo = orderNo;
            this.loginId = loginId;
            this.kind = kind;
            this.amount = amount;
            this.detail = detail;
        }
    }

    /** One payment attempt on an order (a trade order), decided by the balance payment or a billing answer. */
    public static final class TradeOrder {
        public final String tradeNo;
        public final String orderNo;
        public final String loginId;
        public final long amount;
        public String channel;
        /** "unpaid", "paid" or "failed". */
        public String status = "unpaid";

        TradeOrder(String tradeNo, String orderNo, String loginId, long amount) {
            this.tradeNo = tradeNo;
            this.orderNo = orderNo;
            this.loginId = loginId;
            this.amount = amount;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, TradeOrder> tradeOrders = new LinkedHashMap<>();
    /** The version id version/getAndroidLatest.do offers; null: catalogue.json's (the app's own). */
    public volatile String latestVersionId;
    private long nextNo = 1;
    /** The code that is valid now, per phone and scene; removed when used. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Random random = new Random();
    private long nextUserId = 10000001L;

    public synchronized Account account(String loginId) {
        return loginId == null ? null : accounts.get(loginId);
    }

    /** Opens an account; null when the login id is taken. */
    public synchronized Account addAccount(String loginId, String loginPwd) {
        if (accounts.containsKey(loginId)) {
            return null;
        }
        Account account = new Account(loginId, String.valueOf(nextUserId++), loginPwd);
        accounts.put(loginId, account);
        return account;
    }

    /** Makes an order for the account; its number is unique in this server. */
    public synchronized Order addOrder(String loginId, String kind, long amount, JSONObject detail) {
        Order order = new Order(String.format("NB%012d", nextNo++), loginId, kind, amount, detail);
        orders.put(order.orderNo, order);
        return order;
    }

    public synchronized Order order(String orderNo) {
        return orderNo == null ? null : orders.get(orderNo);
    }

    /** The account's orders of a kind (all kinds when kind is null), newest first. */
    public synchronized List<Order> orders(String loginId, String kind) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.loginId.equals(loginId) && (kind == null || kind.equals(order.kind))) {
                list.add(0, order);
            }
        }
        return list;
    }

    public synchronized TradeOrder addTradeOrder(Order order) {
        TradeOrder trade = new TradeOrder(String.format("TR%012d", nextNo++), order.orderNo, order.loginId,
                order.amount);
        tradeOrders.put(trade.tradeNo, trade);
        return trade;
    }

    public synchronized TradeOrder tradeOrder(String tradeNo) {
        return tradeNo == null ? null : tradeOrders.get(tradeNo);
    }

    /** The order's trade orders, oldest first. */
    public synchronized List<TradeOrder> tradeOrdersOf(String orderNo) {
        List<TradeOrder> list = new ArrayList<>();
        for (TradeOrder trade : tradeOrders.values()) {
            if (trade.orderNo.equals(orderNo)) {
                list.add(trade);
            }
        }
        return list;
    }

    /** Moves the account's balance by amount (fen, negative to take) and records the movement. */
    public synchronized void moveBalance(Account account, long amount, String memo) throws JSONException {
        account.balance += amount;
        account.records.add(new JSONObject().put("amount", amount).put("memo", memo)
                .put("balance", account.balance).put("time", System.currentTimeMillis()));
    }

    /** Sends (prints) a new six-digit code for the phone and scene; it replaces the one sent before. */
    public synchronized String issueSmsCode(String phone, String scene) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(smsKey(phone, scene), code);
        lastSmsCodes.put(phone, code);
        System.out.println("[stub server] SMS to " + phone + " (scene " + scene + "): " + code);
        return code;
    }

    /** Whether the code is the one valid for the phone and scene; it stays valid. */
    public synchronized boolean checkSmsCode(String phone, String scene, String code) {
        return code != null && code.equals(smsCodes.get(smsKey(phone, scene)));
    }

    /** Checks the code and, when it is valid, uses it up. */
    public synchronized boolean useSmsCode(String phone, String scene, String code) {
        if (!checkSmsCode(phone, scene, code)) {
            return false;
        }
        smsCodes.remove(smsKey(phone, scene));
        return true;
    }

    public synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    private static String smsKey(String phone, String scene) {
        return phone + "|" + (scene == null ? "" : scene);
    }
}
