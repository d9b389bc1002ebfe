/*
 * Handles the positive button of the award dialog by passing the award amount and type from
 * ShowAwardDialogRunnable to native code, marking the award flow ready again and putting the GL
 * view back into continuous rendering, which ShowAwardDialogRunnable paused.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.DialogInterface;
import android.opengl.GLSurfaceView;

final class AwardDialogClickListener implements DialogInterface.OnClickListener {
    final ShowAwardDialogRunnable dialogRunnable;

    AwardDialogClickListener(ShowAwardDialogRunnable showAwardDialogRunnable) {
        this.dialogRunnable = showAwardDialogRunnable;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        GameGLSurfaceView.nativeUpdateAwardByADS(this.dialogRunnable.awardAmount, this.dialogRunnable.awardType);
        Game.tapjoyAwardReady = true;
        Game.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }
}
