package com.nb.stub.server;

import static com.nb.stub.server.Call.parseInt;
import static com.nb.stub.server.Call.parseLong;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): gift cards and invoices (business/request's InvoiceRequest and
 * CategoryCityRequest): the card catalogue (catalogue.json "giftCards", "giftCategories", "giftCities",
 * "invoiceRates"), gift-card orders and invoice orders (Store orders of kind "giftcard" and "invoice", paid through
 * the pay endpoints) and the requests to sell cards.
 */
public final class GiftEndpoints implements Endpoints {
    /** The sell-card requests left, as the client sent them, oldest first. */
    public static final List<JSONObject> sellRequests = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        Store store = server.store();
        Catalogue catalogue = server.catalogue();

        server.handle("queryCardList.do", call -> {
            String categoryId = call.param("categoryId");
            List<JSONObject> cards = new ArrayList<>();
            JSONArray all = catalogue.list("giftCards");
            for (int i = 0; i < all.length(); i++) {
                JSONObject card = all.getJSONObject(i);
                if (categoryId == null || categoryId.isEmpty() || inCategory(catalogue, card, categoryId)) {
                    cards.add(card);
                }
            }
            if ("DISCOUNT".equals(call.param("orderBy"))) {
                cards.sort((a, b) -> Integer.compare(a.optInt("discount"), b.optInt("discount")));
            }
            int size = parseInt(call.param("pageSize"), 10);
            int page = parseInt(call.param("pageNumber"), 0);
            if (size < 1 || page < 1) {
                return call.fail("9999", "分页参数有误");
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(cards.size(), page * size); i++) {
                list.put(listed(cards.get(i)));
            }
            return call.ok(new JSONObject().put("cards", list).put("totalCount", cards.size()));
        });

        server.handlePublic("getCategory.do", call ->
                call.ok(new JSONObject().put("categroys", catalogue.list("giftCategories"))));

        server.handlePublic("getCityOnSell.do", call ->
                call.ok(new JSONObject().put("cities", catalogue.list("giftCities"))));

        server.handle("getOnSellValueList.do", call -> {
            JSONObject card = card(catalogue, call.param("cardId"));
            if (card == null) {
                return call.fail("5001", "该卡不存在");
            }
            JSONArray values = new JSONArray();
            JSONArray fen = card.getJSONArray("values");
            for (int i = 0; i < fen.length(); i++) {
                values.put(new JSONObject().put("value", String.valueOf(fen.getLong(i))));
            }
            return call.ok(new JSONObject().put("values", values));
        });

        server.handlePublic("getInvoiceCategoryRate.do", call ->
                call.ok(new JSONObject().put("rates", catalogue.list("invoiceRates"))));

        server.handle("createCardOrder.do", call -> {
            JSONObject card = card(catalogue, call.param("cardId"));
            if (card == null) {
                return call.fail("5001", "该卡不存在");
            }
            long value = parseLong(call.param("cardValue"));
            if (!onSale(card, value)) {
                return call.fail("5002", "该面值不在售");
            }
            long num = parseLong(call.param("num"));
            if (num < 1 || num > 99999) {
                return call.fail("5003", "购买数量不正确");
            }
            String refusal = express(call);
            if (refusal != null) {
                return call.fail("5004", refusal);
            }
            boolean invoice = "1".equals(call.param("needInvoice"));
            long price = num * value;
            long amount = price * card.getInt(invoice ? "invoiceDiscount" : "discount") / 100;
            long invoicePrice = 0;
            if (invoice) {
                invoicePrice = parseLong(call.param("invoiceAccount"));
                if (invoicePrice <= 0 || invoicePrice > amount) {
                    return call.fail("5005", "发票金额不能大于礼品卡金额");
                }
                refusal = invoiceFields(catalogue, call);
                if (refusal != null) {
                    return call.fail("5006", refusal);
                }
            }
            JSONObject detail = new JSONObject().put("cardName", card.getString("name"))
                    .put("cardValue", String.valueOf(value)).put("cardNum", String.valueOf(num))
                    .put("orderPrice", String.valueOf(price)).put("invoicePrice", String.valueOf(invoicePrice));
            Store.Order order = store.addOrder(call.user().loginId, "giftcard", amount, detail);
            Store.TradeOrder trade = store.addTradeOrder(order);
            return call.ok(new JSONObject().put("order", new JSONObject(detail.toString()).put("id", order.orderNo)
                    .put("tradeOrderId", trade.tradeNo).put("orderStatus", "0").put("orderType", "0")
                    .put("discountAmount", String.valueOf(amount))
                    .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))));
        });

        server.handle("inputSellCardInfo.do", call -> {
            for (String[] field : new String[][] {{"name", "姓名"}, {"mobile", "手机"}, {"address", "地址"}}) {
                if (isBlank(call.param(field[0]))) {
                    return call.fail("5007", field[1] + "不能为空");
                }
            }
            if (!call.param("mobile").matches("1\\d{10}")) {
                return call.fail("5008", "手机号格式不正确");
            }
            sellRequests.add(new JSONObject().put("loginId", call.user().loginId).put("name", call.param("name"))
                    .put("mobile", call.param("mobile")).put("address", call.param("address"))
                    .put("note", call.param("note") == null ? "" : call.param("note")));
            return call.ok();
        });

        server.handle("createInvoiOrder.do", call -> {
            long price = parseLong(call.param("invoiceAccount"));
            if (price <= 0) {
                return call.fail("5009", "发票金额不正确");
            }
            String refusal = invoiceFields(catalogue, call);
            if (refusal == null) {
                refusal = express(call);
            }
            if (refusal != null) {
                return call.fail("5006", refusal);
            }
            JSONObject rate = rate(catalogue, call.param("invoiceCategory"));
            // The deposit as the app works it out and charges it: amount (yuan) × rate (a float) / 100, to the cent.
            double yuan = price / 100.0 * Float.parseFloat(rate.getString("rate")) / 100.0;
            String cents = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(yuan);
            long deposit = new BigDecimal(cents).movePointRight(2).longValue();
            JSONObject detail = new JSONObject().put("orderPrice", String.valueOf(price))
                    .put("invoicePrice", String.valueOf(deposit));
            Store.Order order = store.addOrder(call.user().loginId, "invoice", deposit, detail);
            Store.TradeOrder trade = store.addTradeOrder(order);
            return call.ok(new JSONObject().put("order", new JSONObject(detail.toString()).put("id", order.orderNo)
                    .put("tradeOrderId", trade.tradeNo).put("orderStatus", "0").put("orderType", "1")));
        });
    }

    /** The card as the list shows it: its catalogue fields with the range of its values on sale. */
    private static JSONObject listed(JSONObject card) throws JSONException {
        JSONArray values = card.getJSONArray("values");
        long min = 0;
        long max = 0;
        for (int i = 0; i < values.length(); i++) {
            long value = values.getLong(i);
            min = i == 0 ? value : Math.min(min, value);
            max = Math.max(max, value);
        }
        JSONObject item = new JSONObject(card.toString()).put("minValue", String.valueOf(min))
                .put("maxValue", String.valueOf(max));
        item.remove("values");
        return item;
    }

    /** Whether the card is in the category or in one of its sub-categories. */
    private static boolean inCategory(Catalogue catalogue, JSONObject card, String categoryId) throws JSONException {
        String id = card.optString("categoryId");
        JSONArray categories = catalogue.list("giftCategories");
        while (!id.isEmpty() && !"0".equals(id)) {
            if (id.equals(categoryId)) {
                return true;
            }
            String parent = "";
            for (int i = 0; i < categories.length(); i++) {
                if (categories.getJSONObject(i).getString("id").equals(id)) {
                    parent = categories.getJSONObject(i).getString("parentCategoryId");
                }
            }
            id = parent;
        }
        return false;
    }

    private static JSONObject card(Catalogue catalogue, String id) throws JSONException {
        JSONArray cards = catalogue.list("giftCards");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("id").equals(id)) {
                return cards.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean onSale(JSONObject card, long value) throws JSONException {
        JSONArray values = card.getJSONArray("values");
        for (int i = 0; i < values.length(); i++) {
            if (values.getLong(i) == value) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject rate(Catalogue catalogue, String categoryName) throws JSONException {
        JSONArray rates = catalogue.list("invoiceRates");
        for (int i = 0; i < rates.length(); i++) {
            JSONObject rate = rates.getJSONObject(i);
            if (rate.getString("categoryName").equals(categoryName) && !"1".equals(rate.optString("isDelete"))) {
                return rate;
            }
        }
        return null;
    }

    /** Why the delivery fields are refused, or null. */
    private static String express(Call call) {
        if (isBlank(call.param("expressName")) || isBlank(call.param("expressPhone"))
                || isBlank(call.param("expressAddress"))) {
            return "收货地址不能为空";
        }
        return null;
    }

    /** Why the invoice fields are refused, or null: title, a listed category and its detail, dates from today on. */
    private static String invoiceFields(Catalogue catalogue, Call call) throws JSONException {
        if (isBlank(call.param("invoiceTitle"))) {
            return "发票抬头不能为空";
        }
        JSONObject rate = rate(catalogue, call.param("invoiceCategory"));
        if (rate == null) {
            return "行业分类不存在";
        }
        if (!("," + rate.getString("categoryDetail") + ",").contains("," + call.param("invoiceDetail") + ",")) {
            return "开票明细不属于该行业";
        }
        if (isBlank(call.param("invoiceLocation"))) {
            return "发票地域不能为空";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            Date start = format.parse(String.valueOf(call.param("invoiceDate")));
            Date end = format.parse(String.valueOf(call.param("invoiceDateEnd")));
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            if (start.after(end) || start.before(today.getTime())) {
                return "开票日期或截止日期有误";
            }
        } catch (ParseException e) {
            return "开票日期或截止日期有误";
        }
        return null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
