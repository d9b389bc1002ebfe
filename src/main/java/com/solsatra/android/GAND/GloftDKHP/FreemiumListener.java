/*
 * Rewards callback for the freemium feature: errors and messages are only logged under the
 * IGP_FREEMIUM tag, and each item is logged and then shown through Game.ShowAwardDialog.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.util.Log;

final class FreemiumListener implements RewardsCallback {
    final Game game;
    
    FreemiumListener(Game game) {
        this.game = game;
    }
    
    public final void onError(int error_code, String error_message) {
        Log.i("IGP_FREEMIUM", " ============== onRetrieveItemFailed error_code = " + error_code + " error_message = " + error_message);
    }
    
    public final void onItem(int id, String type, int amount, String creation_date) {
        Log.i("IGP_FREEMIUM", " ============== id = " + id + " type =" + type + " amount = " + amount + " creation_date = " + creation_date);
        // Passes the raw Game.languageIGP, which can still be negative, not the clamped
        // shownIgpLanguage.
        Game.ShowAwardDialog(Game.languageIGP, amount, type);
    }
    
    public final void onMessage(String title, String message) {
        Log.i("IGP_FREEMIUM", " title = " + title + " mesage = " + message);
    }
}
