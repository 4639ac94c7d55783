/*
 * Lazily created process-wide singleton holding one value. getInstance is synchronized so that
 * concurrent first calls still share a single instance, and the threshold has no setter.
 */
package com.nb.mobile.nbpay.pay.config;

/**
 * Payment settings shared by the pay, withdraw and transfer screens.
 */
public class PayConfig {

    private static PayConfig instance;

    /**
     * Amount in fen at or above which an SMS code is needed besides the pay password. No reply of
     * the server gives it, so it is fixed here: 500000 fen = 5000.00 元.
     */
    private long smsThreshold = 500000L;

    private PayConfig() {
    }

    public static synchronized PayConfig getInstance() {
        if (instance == null) {
            instance = new PayConfig();
        }
        return instance;
    }

    public long getSmsThreshold() {
        return smsThreshold;
    }
}
