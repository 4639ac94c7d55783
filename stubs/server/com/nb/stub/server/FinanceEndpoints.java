package com.nb.stub.server;

import static com.nb.stub.server.Call.parseInt;
import static com.nb.stub.server.Call.parseLong;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): finance products and tasks (business/request's UserAssetRequest
 * and TaskRequest) and the loan and credit-card applications
 * (AccountInfoRequest). Products and tasks come from catalogue.json ("financeProducts", "taskList"); what is sold or
 * claimed, the orders and the applications are kept here and in the Store, per user. Amounts are in fen.
 */
final class FinanceEndpoints implements Endpoints {
    /** Finance orders above this amount are paid offline (payMethods "7"). */
    static final long ONLINE_LIMIT = 5000000L;

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Store store;
    private Catalogue catalogue;
    /** The order numbers of every finance and task order made here, to count what is sold or claimed. */
    private final List<String> financeOrders = new ArrayList<>();
    private final List<String> taskOrders = new ArrayList<>();
    /** Loan and credit-card applications per login id. */
    private final Map<String, List<JSONObject>> loans = new HashMap<>();
    private final Map<String, List<JSONObject>> creditCards = new HashMap<>();

    @Override
    public void register(StubServer server) {
        store = server.store();
        catalogue = server.catalogue();

        server.handlePublic("financial/getFinancialProductList.do", call -> {
            JSONArray products = new JSONArray();
            for (JSONObject product : page(catalogue.list("financeProducts"), call)) {
                products.put(product.put("soldCount", String.valueOf(sold(product))));
            }
            return call.ok(new JSONObject().put("productList", products)
                    .put("totalCount", catalogue.list("financeProducts").length()));
        });

        server.handle("financial/createFinancialOrder.do", call -> {
            JSONObject product = find(catalogue.list("financeProducts"), call.param("productId"));
            if (product == null) {
                return call.fail("2001", "产品不存在");
            }
            if ("2".equals(product.optString("sellStatus"))) {
                return call.fail("2002", "产品已售罄");
            }
            if (!"4".equals(product.optString("sellStatus"))) {
                return call.fail("2002", "产品尚未开售");
            }
            long count = parseLong(call.param("count"));
            long minPrice = Long.parseLong(product.getString("minPrice"));
            if (count <= 0) {
                return call.fail("2003", "请输入购买金额");
            }
            if (count < minPrice) {
                return call.fail("2003", "购买金额需≥" + yuan(minPrice));
            }
            if (count % minPrice != 0) {
                return call.fail("2003", "购买金额需为起投金额的整数倍");
            }
            if (count > Long.parseLong(product.getString("totalCount")) - sold(product)) {
                return call.fail("2004", "剩余可购金额不足");
            }
            JSONObject detail = new JSONObject().put("productId", product.getString("id"))
                    .put("productName", product.getString("productName")).put("orderCount", String.valueOf(count))
                    .put("expectReturm", String.valueOf(expectReturn(product, count)))
                    .put("payMethods", count > ONLINE_LIMIT ? "7" : "").put("orderTime", now())
                    .put("dueTime", product.getString("dueTime"));
            Store.Order order = store.addOrder(call.user().loginId, "finance", count, detail);
            Store.TradeOrder trade = store.addTradeOrder(order);
            detail.put("tradeOrderId", trade.tradeNo);
            financeOrders.add(order.orderNo);
            return call.ok(new JSONObject().put("order", new JSONObject().put("id", order.orderNo)
                    .put("tradeOrderId", trade.tradeNo).put("payMethods", detail.getString("payMethods"))
                    .put("orderCount", String.valueOf(count))));
        });

        server.handle("financial/getUserOrders.do", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Store.Order order : store.orders(call.user().loginId, "finance")) {
                rows.add(financeOrder(order, call.user()));
            }
            return call.ok(new JSONObject().put("orders", new JSONArray(page(rows, call)))
                    .put("totalCount", rows.size()));
        });

        server.handle("financial/getUserAssets.do", call -> {
            long principal = 0;
            long profit = 0;
            for (Store.Order order : store.orders(call.user().loginId, "finance")) {
                if ("paid".equals(order.status)) {
                    principal += order.amount;
                    profit += Long.parseLong(order.detail.optString("expectReturm", "0"));
                }
            }
            return call.ok(new JSONObject().put("assets", new JSONObject()
                    .put("totalAssets", String.valueOf(principal + profit)).put("totalProfit", String.valueOf(profit))));
        });

        server.handlePublic("task/showTaskList.do", call -> {
            JSONArray tasks = new JSONArray();
            for (JSONObject task : page(catalogue.list("taskList"), call)) {
                tasks.put(task.put("usableNumber", String.valueOf(usable(task))));
            }
            int size = Math.max(parseInt(call.param("pageSize"), 10), 1);
            return call.ok(new JSONObject().put("taskList", tasks)
                    .put("pages", (catalogue.list("taskList").length() + size - 1) / size));
        });

        server.handle("task/getTask.do", call -> {
            JSONObject task = find(catalogue.list("taskList"), call.param("taskId"));
            if (task == null) {
                return call.fail("3001", "任务不存在");
            }
            if (ended(task)) {
                return call.fail("3002", "任务已结束");
            }
            long number = parseLong(call.param("number"));
            if (number <= 0) {
                return call.fail("3003", "认领份数不正确");
            }
            if (number > usable(task)) {
                return call.fail("3004", usable(task) == 0 ? "任务已领完" : "剩余份数不足");
            }
            long total = Long.parseLong(task.getString("amount")) * number;
            long deposit = Math.min(total * Long.parseLong(task.getString("ratio")) / 100,
                    Long.parseLong(task.getString("ratioUpper")));
            String paySource = String.valueOf(call.param("paySource"));
            long expected;
            if ("00".equals(paySource)) {
                expected = deposit;
            } else if ("01".equals(paySource) || "02".equals(paySource)) {
                expected = total;
            } else {
                return call.fail("3005", "付款方式不正确");
            }
            if (parseLong(call.param("payAmount")) != expected) {
                return call.fail("3006", "支付金额不正确");
            }
            JSONObject detail = new JSONObject().put("taskId", task.getString("id")).put("name", task.getString("name"))
                    .put("number", String.valueOf(number)).put("amount", String.valueOf(total))
                    .put("payAmount", String.valueOf(expected)).put("paySource", paySource).put("createdTime", now())
                    .put("bidOpenTime", task.getString("bidOpenTime")).put("dueTime", task.getString("dueTime"))
                    .put("introduce", task.getString("introduce"));
            Store.Order order = store.addOrder(call.user().loginId, "task", expected, detail);
            Store.TradeOrder trade = store.addTradeOrder(order);
            detail.put("tradeOrderId", trade.tradeNo);
            taskOrders.add(order.orderNo);
            return call.ok(new JSONObject().put("tradeOrderId", trade.tradeNo));
        });

        server.handle("task/showUserOrderList.do", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Store.Order order : store.orders(call.user().loginId, "task")) {
                JSONObject row = taskOrder(order);
                if (call.param("status") == null || call.param("status").isEmpty()
                        || call.param("status").equals(row.getString("status"))) {
                    rows.add(row);
                }
            }
            return call.ok(new JSONObject().put("taskOrderList", new JSONArray(page(rows, call)))
                    .put("totalCount", rows.size()));
        });

        server.handle("task/showUserOrderDetail.do", call -> {
            Store.Order order = store.order(call.param("taskOrderId"));
            if (order == null || !"task".equals(order.kind) || !order.loginId.equals(call.user().loginId)) {
                return call.fail("3007", "订单不存在");
            }
            return call.ok(taskOrder(order));
        });

        server.handle("task/showUserProfit.do", call -> {
            long amount = 0;
            BigDecimal profit = BigDecimal.ZERO;
            for (Store.Order order : store.orders(call.user().loginId, "task")) {
                if ("paid".equals(order.status)) {
                    long total = Long.parseLong(order.detail.optString("amount", String.valueOf(order.amount)));
                    JSONObject task = find(catalogue.list("taskList"), order.detail.optString("taskId"));
                    amount += total;
                    profit = profit.add(new BigDecimal(total).multiply(new BigDecimal(task == null ? "0"
                            : task.getString("profit"))).divide(new BigDecimal(100), 0, BigDecimal.ROUND_DOWN));
                }
            }
            return call.ok(new JSONObject().put("totalAmount", String.valueOf(amount))
                    .put("totalProfit", profit.toPlainString()));
        });

        server.handle("account/save.do", call -> apply(call, loans, "term"));
        server.handle("credit/save.do", call -> apply(call, creditCards, "bank"));
    }

    /** A loan (kind "term") or credit-card (kind "bank") application, checked and kept for the user. */
    private JSONObject apply(Call call, Map<String, List<JSONObject>> applications, String kind) throws JSONException {
        boolean loan = "term".equals(kind);
        if (call.param("mobile") == null || !call.param("mobile").matches("1\\d{10}")) {
            return call.fail("4001", "手机号码不正确");
        }
        if (call.param("name") == null || call.param("name").trim().isEmpty()) {
            return call.fail("4001", "姓名不能为空");
        }
        if (call.param("idcard") == null || !call.param("idcard").matches("\\d{17}[\\dXx]|\\d{15}")) {
            return call.fail("4002", "身份证号码不正确");
        }
        String account = String.valueOf(call.param("account"));
        if (!account.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(account) <= 0) {
            return call.fail("4003", loan ? "借款金额不正确" : "期望额度不正确");
        }
        if (loan && (call.param("term") == null || !call.param("term").matches("[1-9]\\d*"))) {
            return call.fail("4004", "借款期限不正确");
        }
        if (!loan && (call.param("bank") == null || call.param("bank").trim().isEmpty())) {
            return call.fail("4004", "发卡银行不能为空");
        }
        List<JSONObject> mine = applications.computeIfAbsent(call.user().loginId, id -> new ArrayList<>());
        for (JSONObject earlier : mine) {
            if (loan || earlier.getString("bank").equals(call.param("bank"))) {
                return call.fail("4005", "您已提交过申请，请等待审核");
            }
        }
        mine.add(new JSONObject(call.params()).put("time", now()));
        return call.ok();
    }

    /**
     * A finance order as getUserOrders.do lists it (model/trade/OrderInfo's keys). orderStatus: "0" unpaid, "1" paid,
     * "2" settled (paid and its term is over), "3" closed; the balance part paid is newbeeCount, the rest moneyCount.
     */
    private JSONObject financeOrder(Store.Order order, Store.Account user) throws JSONException {
        JSONObject row = new JSONObject(order.detail.toString()).put("id", order.orderNo).put("userId", user.userId);
        row.put("orderCount", row.optString("orderCount", String.valueOf(order.amount)));
        String status = "0";
        long balancePart = 0;
        if ("paid".equals(order.status)) {
            status = passed(row.optString("orderTime"), Integer.parseInt(row.optString("dueTime", "0"))) ? "2" : "1";
            for (JSONObject record : user.records) {
                if (("支付订单" + order.orderNo).equals(record.optString("memo"))) {
                    balancePart -= record.getLong("amount");
                }
            }
        } else if (!live(order)) {
            status = "3";
        }
        return row.put("orderStatus", status)
                .put("newbeeCount", String.valueOf(balancePart))
                .put("moneyCount", String.valueOf("paid".equals(order.status) ? order.amount - balancePart : 0));
    }

    /**
     * A task order as the order list and detail reply it (product/InvestOrder's keys). status: "01" done (paid and
     * the task has ended), "02" failed (payment failed, or the task ended unpaid), else "00" under way;
     * businessStatus "01" when an on-site task's deposit is paid.
     */
    private JSONObject taskOrder(Store.Order order) throws JSONException {
        JSONObject row = new JSONObject(order.detail.toString()).put("id", order.orderNo).put("orderNo", order.orderNo);
        JSONObject task = find(catalogue.list("taskList"), row.optString("taskId"));
        boolean paid = "paid".equals(order.status);
        boolean ended = task != null && ended(task);
        String status = "00";
        if (!live(order) || ended && !paid) {
            status = "02";
        } else if (ended) {
            status = "01";
        }
        return row.put("payAmount", row.optString("payAmount", String.valueOf(order.amount)))
                .put("status", row.optString("status").matches("0[0-2]") ? row.getString("status") : status)
                .put("businessStatus", row.optString("businessStatus",
                        paid && "00".equals(row.optString("paySource")) ? "01" : "00"));
    }

    /** The product's sold amount: the catalogue's figure plus every live order on it. */
    private long sold(JSONObject product) throws JSONException {
        long sold = Long.parseLong(product.getString("soldCount"));
        for (String no : financeOrders) {
            Store.Order order = store.order(no);
            if (live(order) && product.getString("id").equals(order.detail.getString("productId"))) {
                sold += order.amount;
            }
        }
        return sold;
    }

    /** The task's shares still free: the catalogue's figure less every live claim on it. */
    private long usable(JSONObject task) throws JSONException {
        long usable = Long.parseLong(task.getString("usableNumber"));
        for (String no : taskOrders) {
            Store.Order order = store.order(no);
            if (live(order) && task.getString("id").equals(order.detail.getString("taskId"))) {
                usable -= Long.parseLong(order.detail.getString("number"));
            }
        }
        return Math.max(usable, 0);
    }

    private static boolean live(Store.Order order) {
        return !"failed".equals(order.status) && !"cancelled".equals(order.status);
    }

    /** count × annual rate % × days / 360, in fen, rounded down. */
    private static long expectReturn(JSONObject product, long count) throws JSONException {
        return new BigDecimal(count).multiply(new BigDecimal(product.getString("expectAnnualizedReturn")))
                .multiply(new BigDecimal(product.getString("dueTime")))
                .divide(new BigDecimal(36000), 0, BigDecimal.ROUND_DOWN).longValue();
    }

    private static boolean ended(JSONObject task) throws JSONException {
        return passed(task.getString("endTime"), 0);
    }

    /** Whether the time (yyyy-MM-dd HH:mm:ss) plus the days lies in the past. */
    private static boolean passed(String time, int days) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime() + days * 86400000L < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static String yuan(long fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static JSONObject find(JSONArray list, String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** One page (pageNumber from 1, pageSize default 10) of the rows. */
    private static List<JSONObject> page(JSONArray all, Call call) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            rows.add(all.getJSONObject(i));
        }
        return page(rows, call);
    }

    private static List<JSONObject> page(List<JSONObject> rows, Call call) {
        int number = Math.max(parseInt(call.param("pageNumber"), 1), 1);
        int size = Math.max(parseInt(call.param("pageSize"), 10), 1);
        int from = Math.min((number - 1) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }
}
