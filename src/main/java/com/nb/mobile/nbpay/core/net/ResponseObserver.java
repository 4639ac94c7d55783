/*
 * Callback that ResponseObservable invokes with each response object it is notified of.
 */
package com.nb.mobile.nbpay.core.net;

public interface ResponseObserver<T> {
    void onResponse(T data);
}
