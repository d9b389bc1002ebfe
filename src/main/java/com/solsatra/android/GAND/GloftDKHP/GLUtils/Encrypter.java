/*
 * Encodes a query string so it can travel inside a URL; the javadoc below gives the scheme.
 */
package com.solsatra.android.GAND.GloftDKHP.GLUtils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Encrypter {
    /**
     * The ad server's own cipher is not known here: the query goes as URL-safe Base64
     * without padding, the plainest reversible encoding that can stand in a URL.
     */
    public static String crypt(String query) {
        try {
            // For example "a" gives "YQ": no '=' padding is added, '+' and '/' become '-' and '_',
            // and no line breaks are inserted.
            return Base64.encodeToString(query.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this branch is not reached in practice.
            return null;
        }
    }
}
