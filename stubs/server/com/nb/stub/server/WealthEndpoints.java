package com.nb.stub.server;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): the wealth tab's endpoints (fortune: AccountService's bank-card
 * calls (validatePayPwd.do is PayEndpoints') and UserInfoRequest's real-name check; the finance and task order lists
 * are FinanceEndpoints'). Cards and identity live on the Store.Account of the session's user.
 */
final class WealthEndpoints implements Endpoints {
    private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    private static final String ID_CHECKS = "10X98765432";

    private long nextCardId = 1;

    @Override
    public void register(StubServer server) {
        server.handle("user/getUserBankcardInfo.do", call -> call.ok(new JSONObject()
                .put("bankinfo", new JSONArray(call.user().cards))));

        server.handle("user/inputBankcardInfo.do", call -> {
            Store.Account account = call.user();
            String accountNo = call.param("accountNo");
            if (account.realAuth != 1) {
                return call.fail("2001", "请先完成实名认证");
            }
            if (accountNo == null || !accountNo.matches("\\d{16,19}")) {
                return call.fail("2002", "银行卡号不正确");
            }
            if (!account.name.equals(call.param("accountName"))) {
                return call.fail("2003", "持卡人与实名信息不符");
            }
            for (JSONObject card : account.cards) {
                if (accountNo.equals(card.getString("accountNo"))) {
                    return call.fail("2004", "该银行卡已绑定");
                }
            }
            account.cards.add(new JSONObject().put("id", String.valueOf(nextCardId++))
                    .put("accountNo", accountNo).put("accountName", account.name)
                    .put("bankName", bankName(server, accountNo)));
            return call.ok();
        });

        server.handle("user/deleteBankcardInfo.do", call -> {
            Store.Account account = call.user();
            JSONObject refusal = checkPayPwd(call, account);
            if (refusal != null) {
                return refusal;
            }
            for (Iterator<JSONObject> it = account.cards.iterator(); it.hasNext();) {
                if (it.next().getString("id").equals(call.param("bankCardId"))) {
                    it.remove();
                    return call.ok();
                }
            }
            return call.fail("2005", "银行卡不存在");
        });

        server.handle("inputUserInfo.do", call -> {
            Store.Account account = call.user();
            String name = call.param("name");
            String idCard = call.param("idCard");
            if (account.realAuth == 1) {
                return call.fail("2101", "您已通过实名认证");
            }
            if (name == null || name.trim().isEmpty()) {
                return call.fail("2102", "姓名不能为空");
            }
            if (!validIdCard(idCard)) {
                return call.fail("2103", "身份证号码不正确");
            }
            account.name = name;
            account.idcardNo = idCard.toUpperCase();
            account.realAuth = 1;
            return call.ok();
        });
    }

    /** Null when the pay password given is the account's; else the refusal. */
    private static JSONObject checkPayPwd(Call call, Store.Account account) throws JSONException {
        if (account.payPwd == null) {
            return call.fail("1010", "尚未设置支付密码");
        }
        if (!account.payPwd.equals(call.param("payPwd"))) {
            return call.fail("1011", "支付密码错误");
        }
        return null;
    }

    /** The bank of a card number by its first six digits (the catalogue's wealthCardBins). */
    private static String bankName(StubServer server, String accountNo) throws JSONException {
        JSONObject bins = server.catalogue().object("wealthCardBins");
        return bins.optString(accountNo.substring(0, 6), "银联卡");
    }

    /** An 18-character resident ID number (GB 11643): 17 digits and the check character. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECKS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
