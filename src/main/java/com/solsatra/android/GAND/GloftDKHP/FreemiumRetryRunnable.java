/*
 * Resumes a pending freemium link: if IGPFreemium.linkClicked is set and Game.igpFreemium exists,
 * it clears the flag and calls pauseMusicAndLoad; otherwise it only prints a debug line.
 */
package com.solsatra.android.GAND.GloftDKHP;

final class FreemiumRetryRunnable implements Runnable {
    final Game game;
    FreemiumRetryRunnable(Game game) {
        this.game = game;
    }
    
    public final void run() {
        if (IGPFreemium.linkClicked) {
            if (Game.igpFreemium != null) {
                // Clearing the flag first means a later run does not start the load again.
                IGPFreemium.linkClicked = false;
                System.out.println("Sam debug, AAAAAAAAAAAA");
                Game.igpFreemium.pauseMusicAndLoad();
            } else {
                System.out.println("Sam debug, BBBBBBBBBBBB");
            }
        } else {
            System.out.println("Sam debug, CCCCCCCCCCCC");
        }
    }
}
