/*
 * Shows a localized dialog announcing a cash award of awardAmount. It pauses the GL view's
 * continuous rendering while the dialog is up. Choosing the positive button in
 * AwardDialogClickListener applies the award and restarts rendering, and AwardDialogKeyListener
 * blocks the search key. If building or showing the dialog fails, Game.tapjoyAwardReady is set so
 * the award flow does not stay blocked.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.AlertDialog;
import android.app.Dialog;
import android.opengl.GLSurfaceView;
import android.util.Log;

final class ShowAwardDialogRunnable implements Runnable {
    final int awardAmount;
    final String awardType;
    final int languageIndex;

    ShowAwardDialogRunnable(int languageIndex, int awardAmount, String awardType) {
        this.languageIndex = languageIndex;
        this.awardAmount = awardAmount;
        this.awardType = awardType;
    }

    public final void run() {
        try {
            // Switches to on-demand rendering and requests one frame, so the last frame stays on
            // screen behind the dialog.
            Game.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            Game.glSurfaceView.requestRender();
            // All four string tables share the order EN, FR, DE, IT, SP, JP, KR, CN, BR, RU, so
            // languageIndex must be in 0 to 9. Any other value throws, which the catch below turns
            // into tapjoyAwardReady being set to true.
            int[] titleIds = new int[]{R.string.FREECASE_TITLE_EN, R.string.FREECASE_TITLE_FR, R.string.FREECASE_TITLE_DE, R.string.FREECASE_TITLE_IT, R.string.FREECASE_TITLE_SP, R.string.FREECASE_TITLE_JP, R.string.FREECASE_TITLE_KR, R.string.FREECASE_TITLE_CN, R.string.FREECASE_TITLE_BR, R.string.FREECASE_TITLE_RU};
            AlertDialog.Builder builder = new AlertDialog.Builder(Game.instance).setTitle(Game.instance.getString(titleIds[this.languageIndex]));
            int[] messageIds1 = new int[]{R.string.FREECASE_MESSAGE_EN1, R.string.FREECASE_MESSAGE_FR1, R.string.FREECASE_MESSAGE_DE1, R.string.FREECASE_MESSAGE_IT1, R.string.FREECASE_MESSAGE_SP1, R.string.FREECASE_MESSAGE_JP1, R.string.FREECASE_MESSAGE_KR1, R.string.FREECASE_MESSAGE_CN1, R.string.FREECASE_MESSAGE_BR1, R.string.FREECASE_MESSAGE_RU1};
            int[] messageIds2 = new int[]{R.string.FREECASE_MESSAGE_EN2, R.string.FREECASE_MESSAGE_FR2, R.string.FREECASE_MESSAGE_DE2, R.string.FREECASE_MESSAGE_IT2, R.string.FREECASE_MESSAGE_SP2, R.string.FREECASE_MESSAGE_JP2, R.string.FREECASE_MESSAGE_KR2, R.string.FREECASE_MESSAGE_CN2, R.string.FREECASE_MESSAGE_BR2, R.string.FREECASE_MESSAGE_RU2};
            int[] sureIds = new int[]{R.string.FREECASE_SURE_EN, R.string.FREECASE_SURE_FR, R.string.FREECASE_SURE_DE, R.string.FREECASE_SURE_IT, R.string.FREECASE_SURE_SP, R.string.FREECASE_SURE_JP, R.string.FREECASE_SURE_KR, R.string.FREECASE_SURE_CN, R.string.FREECASE_SURE_BR, R.string.FREECASE_SURE_RU};
            // The message is part one, a space, the amount and part two; with an amount of 50 it
            // reads "<part1> 50 <part2>". The dialog cannot be cancelled, so it closes only
            // through its button.
            Dialog dialog = builder.setCancelable(false).setMessage(Game.instance.getString(messageIds1[this.languageIndex]) + " " + this.awardAmount + " " + Game.instance.getString(messageIds2[this.languageIndex])).setIcon(R.drawable.icon_cash64).setPositiveButton(Game.instance.getString(sureIds[this.languageIndex]), new AwardDialogClickListener(this)).create();
            dialog.setOnKeyListener(new AwardDialogKeyListener(this));
            dialog.show();
        } catch (Exception e) {
            Game.tapjoyAwardReady = true;
            Log.e("Exception", e.toString());
        }
    }
}
