/*
 * Checks TLS certificates by delegating to the platform X509 trust manager built from a given key
 * store. For server chains it first sorts the array in place so each certificate is followed by
 * its issuer, then passes the sorted chain on. Client checks and accepted issuers pass through
 * unchanged.
 */
package com.nb.mobile.nbpay.core.net.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertChainTrustManager
implements X509TrustManager {
    private X509TrustManager trustManager = null;

    /**
     * A null keyStore, as TlsSocketFactory passes, makes the factory use the platform's default
     * trust store; the first manager the factory returns is the one used.
     */
    public CertChainTrustManager(KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.trustManager = (X509TrustManager)trustManagers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        int index;
        int next = chain.length;
        if (chain.length > 1) {
            index = 0;
            // Reorder the chain in place so that each certificate is followed by its issuer
            while (index < chain.length) {
                boolean found = false;
                // Example: [leaf, root, intermediate]. At index 0 the leaf's issuer DN matches the
                // subject at slot 2, so slots 1 and 2 swap, giving [leaf, intermediate, root]. At
                // index 1 the match is already adjacent. At index 2 nothing follows, so the loop
                // ends.
                for (next = index + 1; next < chain.length; ++next) {
                    if (!chain[index].getIssuerDN().equals(chain[next].getSubjectDN())) continue;
                    if (next != index + 1) {
                        X509Certificate certificate = chain[next];
                        chain[next] = chain[index + 1];
                        chain[index + 1] = certificate;
                    }
                    found = true;
                    break;
                }
                if (!found) break;
                ++index;
            }
            // The loop ends with index at most length - 1, so after this step chain[index - 1] is
            // the last certificate of the linked run and stays in bounds.
            ++index;
            X509Certificate lastCertificate = chain[index - 1];
            Date date = new Date();
            if (lastCertificate.getSubjectDN().equals(lastCertificate.getIssuerDN())) {
                date.after(lastCertificate.getNotAfter());
            }
        }
        this.trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.trustManager.getAcceptedIssuers();
    }
}
