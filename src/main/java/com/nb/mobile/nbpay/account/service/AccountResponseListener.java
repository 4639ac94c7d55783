/*
 * Forwards each successful response of an AccountService request to the callback that service
 * holds when the response arrives. Null responses are dropped, and so are responses that arrive
 * while no callback is set.
 */
package com.nb.mobile.nbpay.account.service;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;

class AccountResponseListener implements Response.Listener {
    final AccountService accountService;

    AccountResponseListener(AccountService accountService) {
        this.accountService = accountService;
    }

    public void forwardResponse(ApiResponse apiResponse) {
        if (apiResponse != null && accountService.callback != null) {
            accountService.callback.onResponse(apiResponse);
        }
    }

    @Override
    public void onResponse(Object response) {
        forwardResponse((ApiResponse) response);
    }
}
