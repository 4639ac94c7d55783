package com.nb.stub.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (pay-web-mobile): the account endpoints (account/service's AccountService,
 * SmsCodeService and LoginManager): look up, SMS codes, sign up, log in and out, login passwords.
 */
final class AccountEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        server.handlePublic("user/getNameByLoginId.do", call -> {
            Store.Account account = store.account(call.param("loginId"));
            if (account == null) {
                return call.fail("1001", "该手机号尚未注册");
            }
            return call.ok(new JSONObject().put("name", account.name));
        });

        server.handlePublic("sms/sendSmsCode.do", call -> {
            String phone = call.param("mobileNo");
            if (phone == null || phone.isEmpty()) {
                return call.fail("9999", "手机号不能为空");
            }
            store.issueSmsCode(phone, call.param("sceneId"));
            return call.ok();
        });

        server.handlePublic("sms/validateSmsCode.do", call -> {
            if (!store.checkSmsCode(call.param("mobileNo"), call.param("sceneId"), call.param("smsCode"))) {
                return call.fail("1004", "短信验证码错误或已失效");
            }
            return call.ok();
        });

        server.handlePublic("user/userRegister.do", call -> {
            String loginId = call.param("loginId");
            String loginPwd = call.param("loginPwd");
            if (loginId == null || loginId.isEmpty() || loginPwd == null || loginPwd.isEmpty()) {
                return call.fail("9999", "手机号和密码不能为空");
            }
            if (store.account(loginId) != null) {
                return call.fail("1003", "该手机号已注册");
            }
            if (!store.useSmsCode(loginId, call.param("sceneId"), call.param("smsCode"))) {
                return call.fail("1004", "短信验证码错误或已失效");
            }
            return call.ok(userInfo(store.addAccount(loginId, loginPwd)));
        });

        server.handlePublic("user/userLogin.do", call -> {
            Store.Account account = store.account(call.param("loginId"));
            if (account == null) {
                return call.fail("1001", "该账号不存在");
            }
            if (!account.loginPwd.equals(call.param("loginPwd"))) {
                return call.fail("1002", "登录密码错误");
            }
            String key = call.param("randomPwd");
            if (key == null || !key.matches("[0-9A-Fa-f]{48}")) {
                return call.fail("9999", "登录信息不完整");
            }
            call.startSession(account.loginId, key);
            return call.ok(userInfo(account));
        });

        server.handlePublic("user/userLogout.do", call -> {
            call.endSession();
            return call.ok();
        });

        server.handlePublic("user/loginPwdReset.do", call -> {
            Store.Account account = store.account(call.param("loginId"));
            String loginPwd = call.param("loginPwd");
            if (account == null) {
                return call.fail("1001", "该账号不存在");
            }
            if (loginPwd == null || loginPwd.isEmpty()) {
                return call.fail("9999", "密码不能为空");
            }
            if (!store.useSmsCode(account.loginId, call.param("sceneId"), call.param("smsCode"))) {
                return call.fail("1004", "短信验证码错误或已失效");
            }
            account.loginPwd = loginPwd;
            return call.ok();
        });

        server.handle("user/changeLoginPwd.do", call -> {
            Store.Account account = call.user();
            String newPwd = call.param("newLoginPwd");
            if (!account.loginPwd.equals(call.param("loginPwd"))) {
                return call.fail("1002", "原登录密码错误");
            }
            if (newPwd == null || newPwd.isEmpty()) {
                return call.fail("9999", "密码不能为空");
            }
            account.loginPwd = newPwd;
            return call.ok();
        });
    }

    /** What login and sign-up answer: AccountSession.parseUserInfo reads userId and userInfo. */
    static JSONObject userInfo(Store.Account account) throws JSONException {
        JSONObject info = new JSONObject()
                .put("userId", account.userId)
                .put("userLevel", account.userLevel)
                .put("hasPayPass", account.payPwd == null ? 0 : 1)
                .put("name", account.name)
                .put("idcardNo", account.idcardNo)
                .put("isRealauth", account.realAuth)
                .put("isFreeze", account.frozen ? 1 : 0)
                .put("balance", account.balance);
        return new JSONObject().put("userId", account.userId).put("userInfo", info);
    }
}
