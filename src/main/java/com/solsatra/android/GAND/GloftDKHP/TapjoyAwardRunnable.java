/*
 * Fetches the items awarded to this device from a Tapjoy URL built from Game.tapjoyUrlTemplate and
 * sums their amounts. When the sum is positive, it calls Game.clearAwardByTypeInTapjoy with the
 * award type and language. On every other path it sets Game.tapjoyAwardReady instead: a failed
 * request, a bad status, no items, a zero total or bad JSON.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.util.Log;

import com.tapjoy.TapjoyURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TapjoyAwardRunnable implements Runnable {
    final String awardType;
    final int languageIndex;

    TapjoyAwardRunnable(String awardType, int languageIndex) {
        this.awardType = awardType;
        this.languageIndex = languageIndex;
    }

    public final void run() {
        String str = null;
        try {
            // The URL is rebuilt in the shared static field on each run, filling GGI, ACTION and
            // DEVICEID in turn.
            Game.tapjoyRetrieveUrl = Game.tapjoyUrlTemplate.replace("GGI", "YOUR_GAME_ID");
            Game.tapjoyRetrieveUrl = Game.tapjoyRetrieveUrl.replace("ACTION", Game.retrieveItemsAction);
            String deviceId = Game.telephonyManager.getDeviceId();
            if (deviceId == null) {
                // A fixed id replaces a missing device id so the DEVICEID token is still filled.
                deviceId = "GL_00";
            }
            Game.tapjoyRetrieveUrl = Game.tapjoyRetrieveUrl.replace("DEVICEID", deviceId);
            Log.d("GAME", "----------------------------------TAPJOY URL Retrieve items: " + Game.tapjoyRetrieveUrl);
            // The connection blocks, so this runnable belongs on a background thread.
            str = TapjoyURLConnection.connectToURL(Game.tapjoyRetrieveUrl, "");
        } catch (Exception e) {
        }
        if (str != null) {
            try {
                Log.e("GAME", "Xandr TAPJOY 4 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                JSONObject jSONObject = new JSONObject(str);
                // Success needs status "0" and msg "OK", both compared as strings.
                if (jSONObject.getString("status").equals("0") && jSONObject.getString("msg").equals("OK")) {
                    // getString returns the items value as text, which is then parsed as an array.
                    JSONArray jSONArray = new JSONArray(jSONObject.getString("items"));
                    int length = jSONArray.length();
                    int i = 0;
                    for (int i2 = 0; i2 < length; i2++) {
                        // Example: items with amounts "5" and "10" give i = 15.
                        i += Integer.parseInt(jSONArray.getJSONObject(i2).getString("amount"));
                    }
                    if (i > 0) {
                        Game.clearAwardByTypeInTapjoy(this.awardType, i, this.languageIndex);
                    } else {
                        // Readiness is flagged directly when nothing is to be cleared, instead of
                        // calling clearAwardByTypeInTapjoy.
                        Game.tapjoyAwardReady = true;
                    }
                } else {
                    Game.tapjoyAwardReady = true;
                }
            } catch (JSONException e2) {
                Game.tapjoyAwardReady = true;
                e2.printStackTrace();
            }
        } else {
            Game.tapjoyAwardReady = true;
        }
    }
}
