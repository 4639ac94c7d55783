package com.nb.mobile.nbpay.core.net;

public interface ResponseObserver {
    void onResponse(Object data);
}
