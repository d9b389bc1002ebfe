package com.solsatra.android.GAND.GloftDKHP;

/**
 * Calls initGame on the static Game.instance when run.
 */
final class ResumeGameRunnable implements Runnable {
    public final void run() {
        Game.instance.initGame();
    }
}
