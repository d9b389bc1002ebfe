/*
 * Checks the system actions that Game's static entry points perform on a game that GameTestSupport
 * has started. The checks cover the wake lock, window flags, intents, broadcasts, notifications,
 * soft input, call state, orientation and the analytics and billing logs. Each test starts a fresh
 * game after fixing the locale and the build values. Started activities are cleared first, so
 * next() returns only what the test itself started. Lifecycle steps go through the shared
 * controller, so pause, resume, stop and destroy reach the same activity the assertions read.
 */
package com.solsatra.android.GAND.GloftDKHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.OrientationEventListener;
import com.solsatra.android.GAND.GloftDKHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftDKHP.iab.GLOFTHelper;
import com.solsatra.android.GAND.GloftDKHP.installer.GameInstaller;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** System actions the engine asks Game for, on a started game. */
@RunWith(RobolectricTestRunner.class)
public class GameSystemTest {
    /**
     * The activity built by startGame for the current test. Static Game members are read directly,
     * because most entry points are static.
     */
    private Game game;

    @Before
    public void start() {
        // The review URL in reviewAndStoreUrls embeds lg, country, the manufacturer and model
        // joined by an underscore, and the release. Fixing these values keeps that expected string
        // exact.
        Locale.setDefault(Locale.US);
        ShadowBuild.setManufacturer("Samsung");
        ShadowBuild.setModel("GT-I9000");
        ShadowBuild.setVersionRelease("4.0.4");
        Game.telephonyManager = null; // a fresh game registers its call listener
        game = GameTestSupport.startGame();
        // The launcher start may already have queued activity starts. Clearing them here means a
        // null from next() proves the test's own call started nothing.
        shadowOf(game).clearNextStartedActivities();
    }

    /**
     * Each call removes one intent from the queue and returns null once the queue is empty. That
     * is why a single assertNull can cover several calls that should start nothing.
     */
    private Intent next() {
        return shadowOf(game).getNextStartedActivity();
    }

    /**
     * Runs every task posted to the main looper. Window flag changes and content observer
     * callbacks are only seen after this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins every message under the tag with newlines, so a contains check matches any single
     * entry.
     */
    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void keepScreenOnTakesAndReleasesTheWakeLock() {
        // This first call drops any lock left over from startup, so the next call is a real
        // change. The return value reports whether the state changed: true for the first acquire,
        // false for a repeat, true for the release.
        Game.keepScreenOn(false);
        assertTrue(Game.keepScreenOn(true));
        assertTrue(Game.wakeLock.isHeld());
        assertFalse(Game.keepScreenOn(true));
        assertTrue(Game.keepScreenOn(false));
        assertFalse(Game.wakeLock.isHeld());
    }

    @Test
    public void setScreenKeepOnSetsAndClearsTheWindowFlags() {
        Game.SetScreenKeepOn(true);
        idle();
        // 128 is the keep-screen-on window flag. Masking with it checks that bit alone, whatever
        // other flags the window carries.
        assertEquals(128, game.getWindow().getAttributes().flags & 128);
        Game.SetScreenKeepOn(false);
        idle();
        assertEquals(0, game.getWindow().getAttributes().flags & 128);
    }

    @Test
    public void musicServiceBroadcasts() {
        Game.pauseMusic();
        Game.resumeMusic();
        List<Intent> sent = shadowOf(game).getBroadcastIntents();
        // Startup may already have sent broadcasts, so only the last two are read, in send order:
        // pause and then resume.
        Intent pause = sent.get(sent.size() - 2);
        Intent resume = sent.get(sent.size() - 1);
        assertEquals("com.android.music.musicservicecommand", pause.getAction());
        assertEquals("pause", pause.getStringExtra("command"));
        // Resume is sent as a toggle command, not as a play command.
        assertEquals("togglepause", resume.getStringExtra("command"));
    }

    @Test
    public void pauseAndBackgroundGoHome() {
        Game.Pause();
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        // Setting the manufacturer on the static field picks the branch for that manufacturer;
        // sending the app to the background is still expected to end in a home intent.
        Game.manufacturerLower = "sharp";
        Game.sendAppToBackground();
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void exitFinishesAndKillsTheProcess() {
        // Clearing the killed list makes wasKilled reflect only the Exit call below.
        ShadowProcess.clearKilledProcesses();
        Game.Exit();
        assertTrue(game.isFinishing());
        assertFalse(GameInstaller.sbStarted);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void browserOpensTheUrlAndIgnoresAnEmptyOne() {
        Game.OpenBrowser("http://127.0.0.1/news");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/news", view.getDataString());
        Game.openBrowser("http://127.0.0.1/other");
        assertEquals("http://127.0.0.1/other", next().getDataString());
        // An empty URL must start nothing through either spelling of the method. One assertNull
        // covers both calls because next() drains the queue.
        Game.OpenBrowser("");
        Game.openBrowser("");
        assertNull(next());
    }

    @Test
    public void sendMailOpensTheSendChooser() {
        Game.sendMail("Title", "Body");
        // The started intent is a chooser, so the mail itself is read from its EXTRA_INTENT.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", send.getStringExtra(Intent.EXTRA_TEXT));
        // An empty subject or an empty body on its own is enough to start nothing.
        Game.sendMail("", "Body");
        Game.sendMail("Title", "");
        assertNull(next());
    }

    @Test
    public void sendSmsSharesTheBodyAndAnSmsChangeSetsTheResult() {
        // Preset to 1, so the 0 read after a successful SendSMS proves the send reset the result.
        // The empty body before it must start nothing.
        Game.smsResult = 1;
        Game.SendSMS("");
        assertNull(next());
        Game.SendSMS("Join my kingdom");
        assertEquals(0, Game.GetSMSResult());
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join my kingdom", send.getStringExtra(Intent.EXTRA_TEXT));
        // A change under the sent-SMS URI, delivered once the looper idles, is expected to set the
        // result to 1.
        game.getContentResolver().notifyChange(Uri.parse("content://sms/sent/1"), null);
        idle();
        assertEquals(1, Game.GetSMSResult());

        Uri sms = Uri.parse("content://sms");
        // Two pause and resume cycles must still leave exactly one observer on the SMS URI, so
        // re-registering on resume does not stack observers. Destroy must remove the last one.
        GameTestSupport.controller.pause().resume().pause().resume();
        assertEquals(1, shadowOf(game.getContentResolver()).getContentObservers(sms).size());
        GameTestSupport.controller.pause().stop().destroy();
        assertTrue(shadowOf(game.getContentResolver()).getContentObservers(sms).isEmpty());
    }

    @Test
    public void reviewAndStoreUrls() {
        // Sets the device id that the review URL sends as udid.
        shadowOf((TelephonyManager) SUtils.getContext().getSystemService("phone")).setDeviceId("356938035643809");
        Game.reviewInGoogleMarket();
        assertEquals("http://ads.example/redir/?from=DKHP&op=GAND&t=review&game=DKHP&ctg=GAME_REVIEW&ver=1.4.3&lg=en"
            + "&country=US&d=Samsung_GT-I9000&f=4.0.4&udid=356938035643809&ctg=GAME_REVIEW", next().getDataString());
        // With these build values the model's space must be stripped in the d parameter, as in
        // Amazon_KindleFire.
        ShadowBuild.setManufacturer("Amazon");
        ShadowBuild.setModel("Kindle Fire");
        Game.reviewInGoogleMarket();
        assertTrue(next().getDataString().contains("&d=Amazon_KindleFire&"));

        // The store link takes no device or language parameters. Its flags are compared for
        // equality, so any added flag fails the test.
        Game.startAppStore(0);
        Intent store = next();
        assertEquals("http://ads.example/redir/?from=DKHP&game=DKHP&op=GAND&ctg=UPDATE", store.getDataString());
        assertEquals(0x80000, store.getFlags());
    }

    @Test
    public void softInputShowsTheFieldAndHandsTheTextToTheEngine() {
        // A maximum length of 5 cuts the preset text from Arthur to Arthu. The true argument gives
        // input type 129, which is text plus the password variation; false gives 1, plain text.
        Game.ShowSoftInput("Arthur", true, 5, "");
        assertEquals(View.VISIBLE, Game.inputLayout.getVisibility());
        assertTrue(Game.inputField.hasFocus());
        assertEquals("Arthu", Game.inputField.getText().toString());
        assertEquals(129, Game.inputField.getInputType());
        assertEquals(5, ((InputFilter.LengthFilter) Game.inputField.getFilters()[0]).getMax());
        // Every text change is expected to reach the engine as nativeSetInputString with the full
        // current text.
        Game.inputField.setText("Lance");
        assertEquals("nativeSetInputString(Lance)", GameTestSupport.engineCall("nativeSetInputString"));
        // The done action from the keyboard hides the input layout.
        Game.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.INVISIBLE, Game.inputLayout.getVisibility());

        Game.ShowSoftInput("Guy", false, 10, "");
        assertEquals(1, Game.inputField.getInputType());
        Game.HideSoftInput();
        assertEquals(View.INVISIBLE, Game.inputLayout.getVisibility());

        // Text committed through the GL view's input connection goes to the engine as
        // nativeKeyInput rather than into the field.
        Game.glSurfaceView.onCreateInputConnection(new EditorInfo()).commitText("k", 1);
        assertEquals("nativeKeyInput(k)", GameTestSupport.engineCall("nativeKeyInput"));
    }

    @Test
    public void callStatesSetThePhoneStateAndTheWakeLock() {
        // focusState must be 1 for the ringing state to take the wake lock. Releasing the lock
        // first makes the isHeld check after ringing meaningful.
        Game.focusState = 1;
        Game.keepScreenOn(false);
        shadowOf(Game.telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        assertTrue(Game.wakeLock.isHeld());
        Game.keepScreenOn(false);
        // Going off-hook sets phoneState to 0. The idle state that follows a ringing sets it to 1
        // and holds the lock again.
        shadowOf(Game.telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "555");
        assertEquals(0, Game.phoneState);
        shadowOf(Game.telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE, "555");
        assertEquals(1, Game.phoneState);
        assertTrue(Game.wakeLock.isHeld());
        // idle without a ringing before it changes nothing
        shadowOf(Game.telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "555");
        shadowOf(Game.telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE, "555");
        assertEquals(0, Game.phoneState);
    }

    @Test
    public void orientationFollowsTheAngleBands() throws Exception {
        // The listener is a private instance field, so it is read by reflection.
        Field f = Game.class.getDeclaredField("orientationListener");
        f.setAccessible(true);
        OrientationEventListener listener = (OrientationEventListener) f.get(game);
        // The expected bands: 90 gives 8, reverse landscape; 270 gives 0, landscape; 180 gives 0
        // on the default model. Turning the device also logs nativeIsInAP.
        listener.onOrientationChanged(90);
        assertEquals(8, game.getRequestedOrientation());
        assertNotNull(GameTestSupport.engineCall("nativeIsInAP"));
        listener.onOrientationChanged(270);
        assertEquals(0, game.getRequestedOrientation());
        listener.onOrientationChanged(180);
        assertEquals(0, game.getRequestedOrientation());
        ShadowBuild.setModel("Xoom"); // its sensor reads a quarter turn off
        // With that model the same 180 reading is expected to give 8 instead of 0.
        listener.onOrientationChanged(180);
        assertEquals(8, game.getRequestedOrientation());
    }

    @Test
    public void pushRegistersAtStartAndIsClearedOnNewIntentAndResume() {
        // The first service started during startup is the push registration. It carries an app
        // PendingIntent and a sender.
        Intent register = shadowOf(game).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertNotNull((PendingIntent) register.getParcelableExtra("app"));
        assertNotNull(register.getStringExtra("sender"));

        NotificationManager nm = (NotificationManager) game.getSystemService("notification");
        // A notification posted before a new intent must be cleared by it. A second one must be
        // cleared by resume.
        nm.notify(1, new Notification());
        GameTestSupport.controller.newIntent(new Intent());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        nm.notify(2, new Notification());
        GameTestSupport.controller.pause().resume();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void billingAnswersUnpaid() {
        // Billing is only expected to log that it is unpaid, under its own tag.
        Game.InitInAppBilling();
        assertTrue(logs("InAppBilling").contains("unpaid"));
        // Setting billingRequested before a resume checks that the resume handles the request and
        // clears the flag.
        GLOFTHelper.billingRequested = true;
        GameTestSupport.controller.pause().resume();
        assertFalse(GLOFTHelper.billingRequested);
        assertTrue(logs("GLOFTHelper").contains("unpaid"));
    }

    @Test
    public void analyticsSessionsFollowTheActivityAndTheLaunchIsTracked() {
        // Both analytics tags must log a session start from startGame. Pause and stop must log the
        // matching end and stop.
        assertTrue(logs("FlurryAgent").contains("onStartSession"));
        assertTrue(logs("GoogleAnalyticsTracker").contains("activityStart"));
        GameTestSupport.controller.pause().stop();
        assertTrue(logs("FlurryAgent").contains("onEndSession"));
        assertTrue(logs("GoogleAnalyticsTracker").contains("activityStop"));

        // Tracking with 0 must leave LaunchCount at 0 and tracking with 1 must set it to 1, read
        // from the installer's preferences file.
        Game.TrackAndroidHits(0);
        assertEquals(0, game.getSharedPreferences(GameInstaller.mPreferencesName, 0).getInt("LaunchCount", 0));
        Game.TrackAndroidHits(1);
        assertEquals(1, game.getSharedPreferences(GameInstaller.mPreferencesName, 0).getInt("LaunchCount", 0));
    }
}
