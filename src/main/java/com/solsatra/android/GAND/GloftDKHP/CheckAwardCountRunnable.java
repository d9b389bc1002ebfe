/*
 * Asks the award service how many pending items exist for this device and either shows the award
 * dialog or reopens the award flow. The clear URL is built from Game.tapjoyUrlTemplate, fetched
 * with TapjoyURLConnection and parsed as JSON. Every path that does not show the dialog sets
 * Game.tapjoyAwardReady to true. When the dialog is shown, the flag is left for the dialog's
 * button handler or its own failure path to set.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.util.Log;

import com.tapjoy.TapjoyURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckAwardCountRunnable implements Runnable {
    final int languageIndex;
    final int awardAmount;
    final String awardType;

    CheckAwardCountRunnable(int languageIndex, int awardAmount, String awardType) {
        this.languageIndex = languageIndex;
        this.awardAmount = awardAmount;
        this.awardType = awardType;
    }

    public final void run() {
        // Fills the GGI, ACTION and DEVICEID tokens in turn and stores the result in the shared
        // Game.tapjoyClearUrl field.
        Game.tapjoyClearUrl = Game.tapjoyUrlTemplate.replace("GGI", "YOUR_GAME_ID");
        Game.tapjoyClearUrl = Game.tapjoyClearUrl.replace("ACTION", Game.clearItemsAction);
        String str;
        if (Game.telephonyManager == null) {
            // Falls back to "GL_00" when no telephony manager exists or it reports no device id,
            // so the URL never carries a null.
            str = "GL_00";
            Log.e("GAME", "clearAwardByTypeInTapjoy:m_TelephonyManager == null");
        } else {
            str = Game.telephonyManager.getDeviceId();
            if (str == null) {
                str = "GL_00";
            }
        }
        Game.tapjoyClearUrl = Game.tapjoyClearUrl.replace("DEVICEID", str);
        str = TapjoyURLConnection.connectToURL(Game.tapjoyClearUrl, "");
        if (str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // Only status "0" with msg "OK" counts as success; a missing key throws
                // JSONException and lands in the catch below.
                if (jSONObject.getString("status").equals("0") && jSONObject.getString("msg").equals("OK")) {
                    // A count above zero, for example "3", opens the dialog; "0" or a negative
                    // value only sets the ready flag.
                    if (Integer.parseInt(jSONObject.getString("count")) > 0) {
                        Game.ShowAwardDialog(this.languageIndex, this.awardAmount, this.awardType);
                    } else {
                        Game.tapjoyAwardReady = true;
                    }
                } else {
                    Game.tapjoyAwardReady = true;
                }
            } catch (JSONException e) {
                Game.tapjoyAwardReady = true;
                e.printStackTrace();
            }
        } else {
            Game.tapjoyAwardReady = true;
        }
    }
}
