/*
 * Checks the device facts Game reports to the engine: language index, color pack, maker code,
 * tablet flag, identifiers, folders, connectivity, SIM, sound, multitouch and string unescaping.
 * The game copies model, maker and product into static fields when it starts. After one start,
 * tests overwrite modelLower, manufacturerLower and productLower directly to walk through many
 * devices. Shadows of the platform services supply the states each answer reads, and the default
 * locale is reset after every test because several tests change it.
 */
package com.solsatra.android.GAND.GloftDKHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.solsatra.android.GAND.GloftDKHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftDKHP.installer.GameInstaller;
import java.io.File;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Device facts the engine asks Game for, on a started game. */
@RunWith(RobolectricTestRunner.class)
public class GameDeviceTest {
    private static final String PKG = "com.solsatra.android.GAND.GloftDKHP";

    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void phoneLanguageFollowsTheLocaleTable() {
        GameTestSupport.startGame();
        // Each row pairs a locale with its expected index. pt_PT, zh_TW and nl_NL give 0, as US
        // does, while Brazilian Portuguese gives 5.
        Object[][] table = {{Locale.US, 0}, {Locale.FRANCE, 1}, {Locale.GERMANY, 2}, {new Locale("es", "ES"), 3},
            {Locale.ITALY, 4}, {new Locale("pt", "BR"), 5}, {new Locale("pt", "PT"), 0}, {Locale.JAPAN, 6},
            {Locale.KOREA, 7}, {Locale.CHINA, 8}, {Locale.TAIWAN, 0}, {new Locale("ru", "RU"), 9}, {new Locale("nl", "NL"), 0}};
        for (Object[] row : table) {
            Locale.setDefault((Locale) row[0]);
            // The locale's name is the assertion message, so a failure shows which row broke.
            assertEquals(row[0].toString(), row[1], Game.GetPhoneLanguage());
        }
    }

    @Test
    public void modelFactsComeFromTheStartedModel() {
        // Build values are set before start because the game copies them while starting, which is
        // why later tests set its fields instead.
        ShadowBuild.setManufacturer("Samsung");
        ShadowBuild.setModel("GT-I9000");
        ShadowBuild.setVersionRelease("4.0.4");
        GameTestSupport.startGame();
        assertEquals(1, Game.GetColorPack());
        assertEquals(2, Game.getManufacture());
        assertEquals(1, Game.DisablePlaylist());
        // The device name joins maker and model with an underscore and keeps their case.
        assertEquals("Samsung_GT-I9000", Game.GetDeviceName());
        assertEquals("4.0.4", Game.GetFWVersion());
        assertEquals(0, Game.IsAndroidTablet());
        Game.GetPhoneInfo();
        assertEquals(0, Game.GetTextureFormat()); // no compressed texture extension is reported here
    }

    @Test
    public void colorPackMatchesExactModelsFirstThenContainedOnes() {
        GameTestSupport.startGame();
        // A model equal to a listed one gives that model's pack, and a longer string that only
        // contains a listed model still matches; an unknown model gives 0.
        String[][] models = {{"gt-i9100", "2"}, {"sgh-t959", "1"}, {"samsung gt-i9300 lte", "1"},
            {"docomo sc-02c", "2"}, {"pixel 8", "0"}};
        for (String[] m : models) {
            Game.modelLower = m[0];
            assertEquals(m[0], Integer.parseInt(m[1]), Game.GetColorPack());
        }
        Game.modelLower = "pixel 8";
        // An unknown model does not disable the playlist, unlike the model in the previous test.
        assertEquals(0, Game.DisablePlaylist());
        Game.modelLower = "sc-01c";
        // A listed model counts as a tablet regardless of screen size; the next test shows that a
        // large screen alone also does.
        assertEquals(1, Game.IsAndroidTablet());
    }

    @Test
    public void bigScreenIsATablet() {
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
        GameTestSupport.startGame();
        // Clearing the model leaves only the 1280 by 800 dp screen to decide.
        Game.modelLower = "";
        assertEquals(1, Game.IsAndroidTablet());
    }

    @Test
    public void manufactureCodes() {
        GameTestSupport.startGame();
        // Each row holds maker, model, product and the expected code. The same maker and model
        // give 6 or 3 depending on product, and an unlisted maker gives 0.
        String[][] makers = {{"motorola", "droid2", "", "7"}, {"motorola", "mb525", "", "8"}, {"motorola", "xt910", "", "1"},
            {"samsung", "gt-i9000", "", "2"}, {"htc", "t-mobile g2", "htc_vision", "6"}, {"htc", "t-mobile g2", "other", "3"},
            {"sony ericsson", "r800i", "", "4"}, {"sharp", "is03", "", "5"}, {"lge", "nexus 4", "", "0"}};
        for (String[] m : makers) {
            Game.manufacturerLower = m[0];
            Game.modelLower = m[1];
            Game.productLower = m[2];
            assertEquals(m[0] + " " + m[1], Integer.parseInt(m[3]), Game.getManufacture());
        }
    }

    @Test
    public void deviceIdIsTheImeiElseTheAndroidIdElseAKeptRandomId() {
        Game game = GameTestSupport.startGame();
        // On a fresh start with no IMEI, both calls agree on the identifier.
        assertEquals(Game.getIdentifier(), Game.GetPhoneDeviceId());
        shadowOf((TelephonyManager) SUtils.getContext().getSystemService("phone")).setDeviceId("356938035643809");
        assertEquals("356938035643809", Game.getIMEI());
        assertEquals("356938035643809", Game.getIdentifier());

        // Without an IMEI the Android id is used. When that id is empty, a 32-character id is
        // generated and returned again on the next call, and the SD folder gains a .nomedia file.
        shadowOf((TelephonyManager) SUtils.getContext().getSystemService("phone")).setDeviceId(null);
        Settings.Secure.putString(game.getContentResolver(), "android_id", "a1b2c3");
        assertEquals("a1b2c3", Game.getIMEI());
        Settings.Secure.putString(game.getContentResolver(), "android_id", "");
        String kept = Game.getIMEI();
        assertEquals(32, kept.length());
        assertEquals(kept, Game.getIMEI());
        assertTrue(new File(Game.getSDFolder(), ".nomedia").exists());
    }

    @Test
    public void withoutContextNorSerialTheIdentifierIsTheMac() {
        Game game = GameTestSupport.startGame();
        // With no context, getIMEI returns null and the identifier falls back to the Wi-Fi MAC
        // address; the context is restored in finally so later tests keep it.
        SUtils.setContext(null);
        try {
            assertEquals(null, Game.getIMEI());
            assertEquals(((WifiManager) game.getSystemService("wifi")).getConnectionInfo().getMacAddress(), Game.getIdentifier());
        } finally {
            SUtils.setContext(Game.instance);
        }
    }

    @Test
    public void foldersComeFromTheInstaller() {
        Game game = GameTestSupport.startGame();
        // With the installer's preferences cleared, the SD folder falls back to the fixed /sdcard
        // path; running the installer again stores the app's external files folder.
        game.getSharedPreferences(GameInstaller.mPreferencesName, 0).edit().clear().commit();
        assertEquals("/sdcard/Android/data/" + PKG + "/files", Game.getSDFolder());
        Robolectric.buildActivity(GameInstaller.class).setup();
        String folder = game.getExternalFilesDir(null).getAbsolutePath();
        assertEquals(folder, Game.getSDFolder());
        // OBB index 0 names data143.obb inside the SD folder.
        assertEquals(folder + "/data143.obb", Game.getObbFileName(0));
        assertEquals(game.getFilesDir().getAbsolutePath(), Game.getUserFolder());
        assertEquals(Environment.getExternalStorageDirectory() + "/Android/obb/" + PKG, Game.getOBBFolder());
    }

    @Test
    public void connectivitySimAndSound() {
        Game game = GameTestSupport.startGame();
        assertEquals(1, Game.isNetworkAvailable());
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Marking both mobile and Wi-Fi as disconnected is what turns the answer from 1 to 0.
            shadowOf((ConnectivityManager) game.getApplicationContext().getSystemService("connectivity")).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertEquals(0, Game.isNetworkAvailable());

        // enableWifi sets the state that isWifiEnabled reads back as 0 or 1.
        Game.enableWifi(0);
        assertEquals(0, Game.isWifiEnabled());
        Game.enableWifi(1);
        assertEquals(1, Game.isWifiEnabled());

        shadowOf((TelephonyManager) game.getSystemService("phone")).setSimState(TelephonyManager.SIM_STATE_READY);
        // Only a ready SIM counts as supported.
        assertTrue(Game.SupportSIM());
        shadowOf((TelephonyManager) game.getSystemService("phone")).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(false, Game.SupportSIM());

        shadowOf((AudioManager) game.getSystemService("audio")).setIsMusicActive(true);
        assertEquals(1, Game.isExternalMusicActive());
        shadowOf((AudioManager) game.getSystemService("audio")).setIsMusicActive(false);
        assertEquals(0, Game.isExternalMusicActive());
    }

    @Test
    public void multitouchIsReadAtCreate() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The feature is read when the game is created, so a second start is needed to see the
        // change.
        shadowOf(pm).setSystemFeature("android.hardware.touchscreen.multitouch", false);
        GameTestSupport.startGame();
        assertEquals(0, Game.checkMultitouchSupport());
        shadowOf(pm).setSystemFeature("android.hardware.touchscreen.multitouch", true);
        GameTestSupport.startGame();
        assertEquals(1, Game.checkMultitouchSupport());
    }

    @Test
    public void transformUnicodeStrDecodesEscapes() {
        GameTestSupport.startGame();
        // Unicode escapes with uppercase hex are decoded, as are tab, carriage return, newline,
        // form feed and backslash escapes.
        assertEquals("A\u00e9\tb\r\n\fc\\", Game.TransformUnicodeStr("\\u0041\\u00E9\\tb\\r\\n\\f\\\"c\\\\"));
        assertThrows(IllegalArgumentException.class, () -> Game.TransformUnicodeStr("\\u00zz"));
    }
}
