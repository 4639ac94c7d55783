/*
 * Registers the pay-password, receiving-address and recovery-upload handlers, each acting on the
 * calling user's Account from the Store. Address ids come from a counter held by this instance, so
 * they are unique only within one SettingsEndpoints. fill checks all three required fields before
 * writing any of them, and keepOneDefault then clears receiveDefault on the other addresses. The
 * upload handler reads the multipart body as ISO-8859-1 text, which maps each byte to one char, so
 * the offsets it finds cut the same file bytes out of the raw body.
 */
package com.nb.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): the settings endpoints (ui/settings and upload): pay passwords,
 * receiving addresses (ReceiveAddressManager) and the pay-password recovery upload (UploadPayPwdTask).
 * The login password change (user/changeLoginPwd.do) is in AccountEndpoints.
 */
final class SettingsEndpoints implements Endpoints {
    private long nextAddressId = 1;

    @Override
    public void register(StubServer server) {
        server.handle("user/setPayPwd.do", call -> {
            Store.Account account = call.user();
            if (account.payPwd != null) {
                return call.fail("2001", "支付密码已设置");
            }
            if (isEmpty(call.param("payPwd"))) {
                return call.fail("9999", "支付密码不能为空");
            }
            account.payPwd = call.param("payPwd");
            return call.ok();
        });

        server.handle("user/changePayPwd.do", call -> {
            Store.Account account = call.user();
            if (account.payPwd == null || !account.payPwd.equals(call.param("payPwd"))) {
                return call.fail("2002", "原支付密码错误");
            }
            if (isEmpty(call.param("newPayPwd"))) {
                return call.fail("9999", "支付密码不能为空");
            }
            account.payPwd = call.param("newPayPwd");
            return call.ok();
        });

        server.handle("user/queryReceiveAddress.do", call ->
                call.ok(new JSONObject().put("addressList", new JSONArray(call.user().addresses))));

        server.handle("user/addReceiveAddress.do", call -> {
            JSONObject address = new JSONObject().put("id", String.valueOf(nextAddressId++));
            String missing = fill(address, call);
            if (missing != null) {
                return call.fail("3001", missing + "不能为空");
            }
            call.user().addresses.add(address);
            keepOneDefault(call.user(), address);
            return call.ok();
        });

        server.handle("user/updateReceiveAddress.do", call -> {
            JSONObject address = find(call.user(), call.param("id"));
            if (address == null) {
                return call.fail("3002", "收货地址不存在");
            }
            String missing = fill(address, call);
            if (missing != null) {
                return call.fail("3001", missing + "不能为空");
            }
            keepOneDefault(call.user(), address);
            return call.ok();
        });

        server.handle("user/deleteReceiveAddress.do", call -> {
            JSONObject address = find(call.user(), call.param("id"));
            if (address == null) {
                return call.fail("3002", "收货地址不存在");
            }
            call.user().addresses.remove(address);
            return call.ok();
        });

        server.handle("uploadFindPayPwdImg.do", call -> {
            byte[] file = filePart(call.header("Content-Type"), call.body());
            if (file == null || file.length == 0) {
                return call.fail("9999", "请选择图片");
            }
            call.user().uploads.add(file);
            return call.ok();
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Copies the request's address fields into the address, or, when a required one is empty, leaves it as it was and
     * returns that field's name.
     */
    private static String fill(JSONObject address, Call call) throws JSONException {
        String[][] fields = {{"receiverName", "收货人姓名"}, {"city", "省市区域"}, {"address", "详细地址"}};
        for (String[] field : fields) {
            if (isEmpty(call.param(field[0]))) {
                return field[1];
            }
        }
        for (String[] field : fields) {
            address.put(field[0], call.param(field[0]));
        }
        address.put("receiverPhone", call.param("receiverPhone") == null ? "" : call.param("receiverPhone"));
        address.put("receiveDefault", "1".equals(call.param("receiveDefault")) ? 1 : 0);
        return null;
    }

    /** When the address is the default, no other address of the account stays default. */
    private static void keepOneDefault(Store.Account account, JSONObject chosen) throws JSONException {
        if (chosen.getInt("receiveDefault") != 1) {
            return;
        }
        for (JSONObject address : account.addresses) {
            if (address != chosen) {
                address.put("receiveDefault", 0);
            }
        }
    }

    private static JSONObject find(Store.Account account, String id) {
        for (JSONObject address : account.addresses) {
            if (address.optString("id").equals(id)) {
                return address;
            }
        }
        return null;
    }

    /** The content of the multipart body's part that carries a file name, or null. */
    private static byte[] filePart(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String delimiter = "--" + contentType.substring(at + "boundary=".length()).trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int part = text.indexOf(delimiter); part >= 0; part = text.indexOf(delimiter, part + 1)) {
            int headersEnd = text.indexOf("\r\n\r\n", part);
            int next = text.indexOf("\r\n" + delimiter, part + delimiter.length());
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                continue;
            }
            if (text.substring(part, headersEnd).contains("filename=")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next);
            }
        }
        return null;
    }
}
