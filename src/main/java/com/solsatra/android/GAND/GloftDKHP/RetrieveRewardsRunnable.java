/*
 * Fetches the reward items for this device from the rewards server and walks the JSON reply. The
 * URL carries the game code, a fixed game version, the language code at languageIndex and the
 * device id.
 */
package com.solsatra.android.GAND.GloftDKHP;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

final class RetrieveRewardsRunnable implements Runnable {
    final IgpStateListener callback;
    final String gameCode;
    final int languageIndex;

    RetrieveRewardsRunnable(String gameCode, int languageIndex, IgpStateListener callback) {
        this.gameCode = gameCode;
        this.languageIndex = languageIndex;
        this.callback = callback;
    }

    public final void run() {
        try {
            String httpResponse = IGPFreemium.getHttpResponse("http://ingameads.example/redir/rewards.php?action=retrieveitems&game_code=" + this.gameCode + "&game_ver=" + "1.4.3" + "&lang=" + IGPFreemium.languageCodes[this.languageIndex] + "&user=" + Device.getDeviceId());
            // A null response skips parsing entirely.
            if (httpResponse != null) {
                JSONObject jSONObject = new JSONObject(httpResponse);
                // Status 0 leads to the items array and, when it has entries, the message object;
                // any other status reads the message string.
                if (jSONObject.getInt("status") == 0) {
                    JSONArray jSONArray = jSONObject.getJSONArray("items");
                    // Each getInt or getString throws when a key is missing or has the wrong type,
                    // which ends parsing in the catch below.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        jSONObject2.getInt("id");
                        jSONObject2.getString("type");
                        jSONObject2.getInt("amount");
                        jSONObject2.getString("creation");
                    }
                    if (jSONArray.length() != 0) {
                        jSONObject = jSONObject.getJSONObject("message");
                        jSONObject.getString("title");
                        jSONObject.getString("content");
                    }
                } else {
                    jSONObject.getString("message");
                }
            }
        } catch (Exception e) {
        }
        // Runs whether parsing succeeded or failed.
        System.gc();
    }
}
