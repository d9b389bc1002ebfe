package com.tapjoy;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Stand-in for the Tapjoy SDK's URL connection: a plain GET of the url with the params appended,
 * answering the body, or null when the request fails or the server answers other than 200.
 */
public class TapjoyURLConnection {
    public static String connectToURL(String url, String params) {
        if (params != null && params.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + params;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                String body = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
                return body;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("TapjoyURLConnection", "request failed: " + e);
            return null;
        }
    }
}
