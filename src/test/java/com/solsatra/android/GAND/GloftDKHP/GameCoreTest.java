/*
 * Starts the game through GameTestSupport and checks what start leaves behind: installer output
 * files, the view tree, and the engine calls recorded as text such as "nativeResume(0)". Later
 * tests drive frames, lifecycle events and keys. They read engine calls back by name with
 * engineCall, which returns the latest matching call or null, or read the very last call of any
 * name with last(). Several Game fields are static, so tests that change them restore them in
 * finally.
 */
package com.solsatra.android.GAND.GloftDKHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftDKHP.installer.GameInstaller;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Build, start, and the game's core (start, rendering, lifecycle, keys). */
@RunWith(RobolectricTestRunner.class)
public class GameCoreTest {

    /**
     * Polls up to 200 times, about two seconds, idling the main looper each round; it never fails
     * by itself, so callers assert afterwards.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startRunsInstallerThenBuildsTheGame() throws Exception {
        // A leftover d.bin in the app's external files folder lets the test check that starting
        // the game removes it.
        File files = new File(Environment.getExternalStorageDirectory(), "Android/data/com.solsatra.android.GAND.GloftDKHP/files");
        files.mkdirs();
        File oldBin = new File(files, "d.bin");
        Files.write(oldBin.toPath(), new byte[]{1});

        Game game = GameTestSupport.startGame();

        // The installer runs during start and records the SD folder in its preferences, and Game
        // reports that same folder.
        assertTrue(GameInstaller.sbStarted);
        String sdFolder = SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName);
        assertFalse(sdFolder.isEmpty());
        assertEquals(sdFolder, Game.getSDFolder());
        assertFalse(oldBin.exists());
        String oconf = new String(Files.readAllBytes(new File(sdFolder, "oconf.bar").toPath()));
        // oconf.bar is written as "Key: value" lines and ends with the game version, with no
        // trailing newline.
        assertTrue(oconf.startsWith("XPlayerURL: https://live.example/ope/GenericXPlayer_v1.php\nGGI: YOUR_GGI\n"));
        assertTrue(oconf.endsWith("GameVer: 1.4.3"));
        String sns = new String(Files.readAllBytes(new File(sdFolder, "snsconfig.json").toPath()));
        assertEquals("YOUR_FACEBOOK_APP_ID", new org.json.JSONObject(sns).getJSONObject("snsConfig")
                .getJSONObject("Android").getJSONObject("Facebook").getString("appID"));

        assertTrue(Game.glSurfaceView instanceof GameGLSurfaceView);
        assertEquals(Game.gameLayout, Game.glSurfaceView.getParent());
        assertNotNull(Game.adLayout.getParent());
        // The input layout exists but stays hidden.
        assertEquals(View.INVISIBLE, Game.inputLayout.getVisibility());
        assertNotNull(Game.smallLogoView.getParent());
        assertNotNull(Game.splashLogoView.getParent());
        assertNotNull(GameTestSupport.engineCall("nativeIsNeedSMS"));
        assertEquals("nativeEnableCheatCode(1)", GameTestSupport.engineCall("nativeEnableCheatCode"));
        // On resume: the social library and the platform are set up, and each tells the engine.
        assertNotNull(GameTestSupport.engineCall("PlatformAndroid.nativeInit"));
        assertNotNull(GameTestSupport.engineCall("FacebookAndroidGLSocialLib.nativeInit"));
        assertEquals("nativeResume(0)", GameTestSupport.engineCall("nativeResume"));
        assertEquals(game, Game.instance);
    }

    @Test
    public void framesReachTheEngineAndHideTheLogos() throws Exception {
        // The logo flags are static and are set before start, so the started game shows both
        // logos.
        Game.showSolsatraLogo = true;
        Game.showSmallLogo = true;
        Game.smallLogoHidden = false;
        Game game = GameTestSupport.startGame();

        // Two frames let the init and resize calls come before a render.
        GameTestSupport.playFrames(game, 2);
        // nativeInit receives the manufacturer code, the long and short screen sides and the
        // version, in that order.
        assertEquals("nativeInit(" + Game.getManufacture() + ", " + Game.screenLongSide + ", " + Game.screenShortSide + ", 1.4.3)", GameTestSupport.engineCall("nativeInit"));
        assertEquals("nativeResize(" + Game.screenLongSide + ", " + Game.screenShortSide + ")", GameTestSupport.engineCall("nativeResize"));
        assertNotNull(GameTestSupport.engineCall("nativeRender"));
        // Hiding happens through posted work, so visibility is polled; only the splash logo goes,
        // while the small one stays.
        waitUntil(() -> Game.splashLogoView.getVisibility() != View.VISIBLE);
        assertFalse(Game.splashLogoView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, Game.smallLogoView.getVisibility());

        // The small logo waits for the engine to ask, and then for one more frame, before it
        // hides.
        Game.setMustHideSmallSolsatraLogo(1);
        GameTestSupport.playFrames(game, 1);
        waitUntil(() -> Game.smallLogoView.getVisibility() != View.VISIBLE);
        assertFalse(Game.smallLogoView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void lifecyclePausesAndResumesTheEngine() {
        GameTestSupport.startGame();
        // Losing focus pauses only the music; a full engine pause comes with the activity pause
        // below.
        GameTestSupport.controller.windowFocusChanged(false);
        assertEquals("nativePauseMusic()", last());
        GameTestSupport.controller.windowFocusChanged(true);
        assertEquals("nativeResumeMusic()", last());

        GameTestSupport.controller.pause();
        assertNotNull(GameTestSupport.engineCall("nativePause"));
        assertTrue(Game.paused);

        Intent push = new Intent().putExtra("pn_goto_multiplayer", true).putExtra("is_remote_push_notification", true);
        // The push extras are read on resume, which reports launch and resume from push as true
        // and a tracking type of 2.
        GameTestSupport.controller.newIntent(push);
        GameTestSupport.controller.resume();
        assertEquals("nativeIsLaunchFromPush(true)", GameTestSupport.engineCall("nativeIsLaunchFromPush"));
        assertEquals("nativeIsResumeFromPush(true)", GameTestSupport.engineCall("nativeIsResumeFromPush"));
        assertEquals("nativeSetTrackingPNType(2)", GameTestSupport.engineCall("nativeSetTrackingPNType"));
        assertFalse(Game.paused);

        GameTestSupport.controller.pause().stop().destroy();
        // Destroying the activity releases the telephony manager reference.
        assertNull(Game.telephonyManager);
    }

    /**
     * Assumes at least one engine call was recorded; with an empty list, get throws.
     */
    private static String last() {
        java.util.List<String> calls = GameTestSupport.engineCalls();
        return calls.get(calls.size() - 1);
    }

    @Test
    public void keysGoToTheEngineOrShowTheToast() {
        Locale.setDefault(Locale.FRANCE);
        try {
            Game game = GameTestSupport.startGame();
            // With return disabled, back is consumed and a toast in the locale's language is shown
            // instead of the key reaching the engine.
            Game.EnableReturn(false);
            assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(game.getString(R.string.TOAST_MESSAGE_FR), ShadowToast.getTextOfLatestToast());
            assertNull(GameTestSupport.engineCall("nativeOnKeyDown"));

            Game.EnableReturn(true);
            game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Back and menu reach the engine with their Android key codes, 4 and 82.
            assertEquals("nativeOnKeyDown(4)", GameTestSupport.engineCall("nativeOnKeyDown"));
            game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            assertEquals("nativeOnKeyDown(82)", GameTestSupport.engineCall("nativeOnKeyDown"));
            // Volume keys return false so the system still handles them.
            assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            assertFalse(game.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
            game.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            // Delete reaches the engine as 8, not as Android's 67, so its code is mapped before
            // the engine sees it.
            assertEquals("nativeOnKeyUp(8)", GameTestSupport.engineCall("nativeOnKeyUp"));
        } finally {
            // The locale and the return flag are static, so they are reset even when an assertion
            // fails.
            Locale.setDefault(Locale.US);
            Game.EnableReturn(false);
        }
    }
}
