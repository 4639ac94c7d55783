/*
 * Turns request parameters into a single data= value. Query strings are encrypted with the
 * TripleDesCrypto instance and attached to a URL, while encryptParams RSA-encrypts them under the
 * server's public key and returns the text alone.
 */
package com.nb.mobile.nbpay.core.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;

import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.crypto.RsaCipher;
import com.nb.mobile.nbpay.crypto.TripleDesCrypto;
import com.nb.mobile.nbpay.log.NbLog;

public class UrlParamUtil {
    public static String encryptUrlQuery(String url) {
        if (url.contains("?")) {
            // The -1 limit keeps a trailing empty part, so "p?" gives ["p", ""] and parts[1]
            // exists. Only the text between the first and second '?' is encrypted, so "p?a=1"
            // becomes "p?data=" plus the ciphertext of "a=1".
            String[] parts = url.split("\\?", -1);
            url = parts[0] + "?" + "data=" + TripleDesCrypto.getInstance().encrypt(parts[1]);
        }
        return url;
    }

    public static String appendEncryptedData(String url, String query) {
        NbLog.debugWithTag("volley params", URLDecoder.decode(query));
        try {
            String data = "data=" + URLEncoder.encode(TripleDesCrypto.getInstance().encrypt(query), "UTF-8");
            // A '?' is added only when url doesn't already end with one, so both "p" and "p?" give
            // "p?data=...".
            if (!url.endsWith("?")) {
                url = url + "?";
            }
            url = url + data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String buildEncryptedUrl(String url, List list) {
        return UrlParamUtil.appendEncryptedData(url, URLEncodedUtils.format(list, "UTF-8"));
    }

    public static String encryptParams(List list) {
        String query = URLEncodedUtils.format(list, "UTF-8");
        NbLog.debugWithTag("volley params", URLDecoder.decode(query));
        String data = "";
        try {
            data = "data=" + RsaCipher.encryptRsa(query, ServerConfig.getInstance().getPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
