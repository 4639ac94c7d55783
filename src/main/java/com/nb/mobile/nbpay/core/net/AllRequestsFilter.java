/*
 * Volley request filter used by NetworkManager.cancelAll to select every request in the queue.
 */
package com.nb.mobile.nbpay.core.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class AllRequestsFilter implements RequestQueue.RequestFilter {

    final NetworkManager manager;

    AllRequestsFilter(NetworkManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean apply(Request<?> req) {
        // Accepting every request makes cancelAll cancel all queued and in-flight requests,
        // whatever their tag.
        return true;
    }

}
