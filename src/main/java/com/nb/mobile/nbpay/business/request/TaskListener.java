/*
 * Passes each non-null reply from any TaskRequest call to that request's current callback, after
 * casting the raw object to ApiResponse. A reply is dropped when no callback is set.
 */
package com.nb.mobile.nbpay.business.request;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;

class TaskListener implements Response.Listener{
    final TaskRequest owner;
    TaskListener(TaskRequest request)
    {
        this.owner = request;
    }
    public void onResponse(ApiResponse response) {
        if ((response != null) && owner.callback != null) {
            owner.callback.onResponse(response);
        }
    }

    @Override
    public void onResponse(Object o){
        onResponse((ApiResponse)o);
    }
}
