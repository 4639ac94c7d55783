/*
 * Error listener that also fans successful responses out to registered ResponseObservers.
 * Registration and removal are synchronized on this object. notifyObservers copies the list under
 * the lock and then calls each observer outside it.
 */
package com.nb.mobile.nbpay.core.net;

import java.util.ArrayList;
import java.util.List;

public class ResponseObservable extends NetErrorListener {
    /**
     * Raw list guarded by this object's monitor; every access goes through a synchronized block or
     * method.
     */
    protected List observers = new ArrayList();

    public void registerObserver(ResponseObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // Duplicates are ignored, so each observer is called at most once per notification.
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    public void notifyObservers(Object data) {
        ResponseObserver[] snapshot;

        // Observers are called on a copy so they may unregister while being notified.
        synchronized (this) {
            snapshot = new ResponseObserver[observers.size()];
            observers.toArray(snapshot);
        }

        if (snapshot != null) {
            int count = snapshot.length;
            for (int index = 0; index < count; index++) {
                ResponseObserver observer = snapshot[index];
                // Observers run outside the lock. Ones registered during this pass are not called
                // until the next notification, and ones removed are still called this time.
                observer.onResponse(data);
            }
        }
    }

    public synchronized void unregisterAll() {
        observers.clear();
    }

    public synchronized void unregisterObserver(ResponseObserver observer) {
        observers.remove(observer);
    }
}
