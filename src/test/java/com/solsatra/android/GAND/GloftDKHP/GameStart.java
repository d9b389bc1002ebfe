/*
 * Runs the whole start in one method and prints what happened instead of asserting it. It starts
 * the game, draws three frames, then changes focus, pauses and resumes. Last it prints the game's
 * log and then the engine calls in logged order.
 */
package com.solsatra.android.GAND.GloftDKHP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: the host's part of a start under Robolectric. Not a test (surefire leaves it out of
 * the default run): the installer step, the launcher activity, a few frames, a pause and a resume, then the game's
 * log and what the engine stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        Game game = GameTestSupport.startGame();
        GameTestSupport.playFrames(game, 3);
        GameTestSupport.controller.windowFocusChanged(true).pause().resume();
        System.out.println("==== game log ====");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Lines under the darkkings tag are the engine calls; they are left out here and
            // printed in their own section below.
            if (!item.tag.equals("darkkings")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        System.out.println("==== engine stand-in received ====");
        for (String call : GameTestSupport.engineCalls()) {
            System.out.println(call);
        }
    }
}
