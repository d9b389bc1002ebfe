/*
 * Runs the game's one Android activity and the static bridge that the native library (loaded in
 * the static block) uses for device queries, Facebook requests, ads, text input, browser and store
 * links, and system services. On onStart, if GameInstaller has not started in this process, it is
 * launched for request code 100: onActivityResult either ends the process or lets the next
 * onResume call initGame. Otherwise onStart calls initGame at once. initGame builds the GL
 * surface, ad layer, hidden text field, logos and toasts, and almost every static method reaches
 * the activity through the static instance set in onCreate. Lifecycle callbacks hand pause,
 * resume, focus and key events to native code and coordinate with the renderer through pausing,
 * paused and glResumeState. Facebook work is asynchronous: the static entry points post FB_STATE_*
 * messages to uiHandler, and answers sit in fbRespond, fbRespondError and facebookState until they
 * are polled.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsatra.GLSocialLib.PlatformAndroid;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.GAND.GloftDKHP.Flurry.GLFlurry;
import com.solsatra.android.GAND.GloftDKHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftDKHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftDKHP.GLiveHTML.GLLiveActivity;
import com.solsatra.android.GAND.GloftDKHP.PushNotification.C2DMAndroidUtils;
import com.solsatra.android.GAND.GloftDKHP.facebook.Facebook;
import com.solsatra.android.GAND.GloftDKHP.facebook.FacebookRequestSender;
import com.solsatra.android.GAND.GloftDKHP.iab.GLOFTHelper;
import com.solsatra.android.GAND.GloftDKHP.iab.InAppBilling;
import com.solsatra.android.GAND.GloftDKHP.installer.GameInstaller;
import com.solsatra.android.GAND.GloftDKHP.installer.utils.Tracking;
import com.solsatra.android.GAND.GloftDKHP.utils.GoogleAnalyticsTracker;
import com.solsatra.glot.PortingJNI;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game extends Activity {
    /**
     * Message.what that SetScreenKeepOn posts to screenHandler; the handling code in
     * GameMessageHandler has to test for this same value.
     */
    public static final int SCREEN_KEEP_ON_WHAT = 0xf4243 + 8;
    /**
     * Both keyguard objects are created in onCreate; this class never takes or releases the lock
     * itself.
     */
    static KeyguardManager keyguardManager;
    static KeyguardManager.KeyguardLock keyguardLock;
    static final String PN_GOTO_MULTIPLAYER_EXTRA = "pn_goto_multiplayer";
    static final String IS_REMOTE_PUSH_EXTRA = "is_remote_push_notification";
    /**
     * Set in onCreate, and again in initGame if still null; nearly every static method
     * dereferences it, so those methods need the activity to have been created.
     */
    public static Game instance;
    private static PlatformAndroid platform;
    private static FacebookAndroidGLSocialLib socialLib;
    static InputMethodManager inputMethodManager;
    /**
     * Ten short back-key toasts in the order EN FR DE IT SP JP KR CN BR RU, built in initGame and
     * indexed by toastLanguage; null until initGame runs, which ShowToastMessage and onKeyDown
     * depend on.
     */
    private static Toast[] toasts;
    /**
     * Copied from adServer.bannerParams in initAds, so both stay 0 until the ads are set up.
     */
    public static int adWidth;
    public static int adHeight;
    /**
     * These values are stored in facebookState and also act as Message.what codes for uiHandler;
     * this class posts LOGIN, LOGOUT and PUBLISH itself.
     */
    static final int FB_STATE_NONE = 0;
    static final int FB_STATE_LOGIN = 1;
    static final int FB_STATE_LOGGED_IN = 2;
    static final int FB_STATE_LOGIN_FAILED = 3;
    static final int FB_STATE_LOGOUT = 4;
    static final int FB_STATE_LOGGED_OUT = 5;
    static final int FB_STATE_PUBLISH = 6;
    static final int FB_STATE_PUBLISHED = 7;
    /**
     * Filled in onCreate from the multitouch system feature and reported as 1 or 0 by
     * checkMultitouchSupport.
     */
    public static boolean multitouchSupported;
    /**
     * Fetched lazily in onResume and nulled in onStop, onDestroy and CleanUp, so enableWifi,
     * isWifiEnabled and getMac only reach a manager between onResume and onStop.
     */
    private static WifiManager wifiManager;
    private static final int FULLSCREEN_HIGH_BIT_FLAGS = -2147482624;
    /**
     * Created in initGame with FULL_WAKE_LOCK plus ON_AFTER_RELEASE and only acquired or released
     * through keepScreenOn.
     */
    static PowerManager.WakeLock wakeLock;
    public static RelativeLayout adLayout;
    public static RelativeLayout gameLayout;
    public static String gameCode = "YOUR_GGI";
    public static boolean spareFlagC = false;
    public static boolean spareFlagD = false;
    /**
     * Turned on in initGame for three exact models on SDK 9 or later; this class never turns it
     * off again.
     */
    public static boolean forceUse888 = false;
    private static boolean socialLibInitialized = false;
    /**
     * Becomes true once initGame has run; onResume checks it to spot the first resume after
     * GameInstaller returns.
     */
    private static boolean startCalled = false;
    public static String tapjoyUrlTemplate = "http://live-beta.example/ope/tapjoy.php?action=ACTION&game=GGI&user=udid:DEVICEID".trim();
    public static String tapjoyClearUrl = "".trim();
    public static String tapjoyRetrieveUrl = "".trim();
    public static String retrieveItemsAction = "retrieveitems".trim();
    public static String clearItemsAction = "clearItems".trim();
    public static String awardType = "diamond".trim();
    /**
     * While false, a Back press shows the localized toast and never reaches nativeOnKeyDown;
     * EnableReturn changes it.
     */
    private static boolean returnEnabled = false;
    /**
     * Index into toasts, picked in initGame from the phone language through phoneLanguageToasts
     * and settable by SetToastLanguage.
     */
    private static int toastLanguage = 0;
    // GetPhoneLanguage's index mapped to the toasts' order: EN FR DE IT SP JP KR CN BR RU.
    private static final int[] phoneLanguageToasts = {0, 1, 2, 4, 3, 8, 5, 6, 7, 9};
    private static boolean splashMode = true;
    /**
     * Hidden text-entry overlay made in initGame; inputString holds the text last passed to
     * ShowSoftInput.
     */
    static RelativeLayout inputLayout = null;
    static EditText inputField = null;
    static String inputString = "";
    /**
     * Created in initAds; showAds and the onPause/onResume ad code check it for null, so they do
     * nothing before initAds.
     */
    public static AdServer adServer = null;
    /**
     * SendSMS resets it to 0; GetSMSResult hands the value back to callers.
     */
    static int smsResult = 0;
    public static boolean adsPaused = false;
    public static int languageIGP = 0;
    public static boolean mustRelaunchIGP = false;
    public static boolean mustRelaunchWS = false;
    public static int languageWS = 0;
    private static boolean gameStarted = false;
    /**
     * Worked out in initGame from the default display: the larger and the smaller of width and
     * height.
     */
    public static int screenLongSide = 0;
    public static int screenShortSide = 0;
    public static boolean showSolsatraLogo = true;
    public static ImageView splashLogoView = null;
    public static boolean showSmallLogo = true;
    public static boolean smallLogoHidden = false;
    public static ImageView smallLogoView = null;
    /**
     * Copied from the system auto-rotate setting on each onResume; a positive value turns
     * orientationListener on.
     */
    private static int autoRotateSetting = 0;
    static Handler screenHandler = new GameMessageHandler();
    /**
     * Guards the tapjoy award request: updateAwardByTypeInTapjoy clears it before starting a
     * request, and in this class it only becomes true again when the award type passed in is null.
     */
    static boolean tapjoyAwardReady = true;
    public static String iapLanguage = "en";
    public static boolean iapLanguageSet = false;
    static int focusStateAtRing = 0;
    static int lastCallState = 0;
    static int shownIgpLanguage = 0;
    /**
     * Starts at 1 and is returned by GetPhoneState; this class never writes it after that.
     */
    public static int phoneState = 1;
    public static boolean paused = false;
    /**
     * True for the whole of onPause; onResume waits for it to drop before resuming.
     */
    public static boolean pausing = false;
    public static boolean adsShown = false;
    public static int focusState = 0;
    /**
     * Both onPause and onResume set this to true; the code shown never sets it back to false.
     */
    public static boolean pauseHandled = false;
    /**
     * Passed to GameGLSurfaceView.nativeResume on each resume and then reset to 0, so a value set
     * elsewhere is delivered only once.
     */
    public static int glResumeState = 0;
    /**
     * Set by Exit and, for some devices, in onDestroy; when it is set, onDestroy ends the process.
     */
    private static boolean exitRequested;
    public static int spareIntC;
    public static int spareIntD;
    public static IGPFreemium igpFreemium;
    public static boolean spareFlagE;
    public static GLSurfaceView glSurfaceView;
    public static TelephonyManager telephonyManager;
    /**
     * Lower-cased Build strings set in initGame; they stay empty before that, so model checks such
     * as GetColorPack, DisablePlaylist and getManufacture give their default answers until then.
     */
    public static String manufacturerLower;
    public static String modelLower;
    public static String productLower;
    public static String versionName;
    /**
     * 0 unless GetPhoneInfo finds one of the compressed-texture extensions it checks, in which
     * case it becomes 1, 2 or 3.
     */
    public static int textureFormat;
    public static String phoneManufacturer;
    public static String phoneModel;
    public static String phoneCpuName;
    public static float phoneBogoMips;
    public static float phoneCpuFreq;
    public static String phoneGpuName;
    /**
     * Stored by launchWelcomeScr just before it shows the splash screen.
     */
    public static int welcomeLanguage;
    public static SplashScreen splashScreen;
    static String[] facebookPermissions;
    /**
     * Built in initGame and passed as the listener to every Facebook request made from the static
     * entry points.
     */
    private static FacebookPostListener facebookCallback;
    static Facebook facebook;
    static FacebookRequestSender facebookRequester;
    /**
     * Last value handed out by GetFacebookState; loginFacebookAsync and logoutFacebookAsync set it
     * when a request starts.
     */
    static int facebookState;
    /**
     * Each of these fields is paired with a last* copy so GetFBRespond and GetFBRespondError
     * report a value once and then report "".
     */
    static String fbRespond;
    private static String lastFbRespond;
    static String fbRespondError;
    private static String lastFbRespondError;
    /**
     * Filled by PostPulishDialog and read by publishFacebookStream when the publish message is
     * handled.
     */
    static Bundle publishBundle;
    /**
     * Replaced by GetAvatars with the caller's folder plus "/Neighbour/"; GetPicture adds it after
     * getSDFolder().
     */
    private static String neighbourPath;
    /**
     * getGLLiveLoginState replaces UDID with the device id and LANG with the upper-case locale
     * language before it requests this URL.
     */
    public static String glLoginUrlTemplate;
    static ArrayList pack1DeviceModels;
    static ArrayList pack2DeviceModels;
    /**
     * Holds whatever setBannerToBeHidden last stored; it starts at 1.
     */
    public static int bannerHideMode;

    public ContentObserver smsObserver;
    public ContentResolver contentResolver;
    /**
     * Per-activity flag, set just before initGame in onStart or onResume, so initGame runs at most
     * once per activity object.
     */
    private boolean gameRunning;
    /**
     * Created in initGame on SDK 9 or later, and enabled or disabled in onResume according to the
     * auto-rotate setting.
     */
    private OrientationEventListener orientationListener;
    int orientationValue;
    /**
     * Registered with telephonyManager for call-state changes in onResume or initGame, and removed
     * in onDestroy.
     */
    private PhoneStateListener phoneListener;
    /**
     * These three values record push-notification launches; onResume sends them to native code and
     * then resets them.
     */
    private boolean launchFromPush;
    private boolean resumeFromPush;
    private int pushTrackingType;
    Handler uiHandler;

    static {
        // Runs once when the class loads, before any native method in this class can be called; if
        // the library is missing, class initialization fails.
        System.loadLibrary("darkkings");
        exitRequested = false;
        spareIntC = 0;
        spareIntD = 0;
        igpFreemium = null;
        spareFlagE = false;
        glSurfaceView = null;
        telephonyManager = null;
        manufacturerLower = "";
        modelLower = "";
        productLower = "";
        versionName = "";
        textureFormat = 0;
        phoneManufacturer = "";
        phoneModel = "";
        phoneCpuName = "";
        phoneBogoMips = 0.0f;
        phoneCpuFreq = 0.0f;
        phoneGpuName = "";
        welcomeLanguage = 0;
        splashScreen = null;
        facebookPermissions = null;
        facebookCallback = null;
        facebook = null;
        facebookRequester = null;
        facebookState = FB_STATE_NONE;
        fbRespond = "";
        lastFbRespond = "";
        fbRespondError = "";
        lastFbRespondError = "";
        publishBundle = null;
        neighbourPath = "/Library/Caches/Neighbour";
        glLoginUrlTemplate = "https://webapp.example/scripts/ckecklogin.php?identifier=UDID&lg=LANG";
        // Model names for which GetColorPack returns 1, matched first exactly and then as
        // substrings of modelLower.
        pack1DeviceModels = new ArrayList(Arrays.asList(new String[]{"gt-i9000", "galaxy nexus", "google nexus prime", "gt-n7000",
                "nexus one", "htc vle_u", "lg-e739", "xt910", "targa", "droid hd", "xt912", "is12m", "edison",
                "sgh-i717", "samsung sgh-i717", "shv-e160k", "shv-e160l", "sgh-i717r", "shv-e160s", "sch-i815",
                "nexuss", "nexus s", "nexus s 4g", "shw-m200s", "gt-i9000b", "gt-i9000t", "gt-i9008l", "sc-02b",
                "shw-m110s", "yp-g70", "gt-i9001", "is12f", "f-07d", "isw11k", "gt-i8150", "gt-i9300", "sc-05d",
                "sch-i400", "sch-i405u", "sch-i500", "shw-m130k", "shw-m130l", "sch-i520", "sch-i510", "sch-r760",
                "sch-r930", "samsung-sgh-i897", "sgh-i847", "sgh-t769", "sgh-t959", "sgh-t959p", "sgh-t959d", "shv-e120k",
                "shv-e120l", "shv-e120s", "shw-m190s", "shw-m340k", "shw-m340l", "shw-m340s", "sph-d700", "gt-i9100g",
                "i577", "i535", "r530", "i747", "i747m", "i747r", "i748", "t999", "t999v", "l710", "t879", "n8000"}));
        // Model names for which GetColorPack returns 2; "sgh-t959" is in both lists, and pack1 is
        // checked first, so that model gets 1.
        pack2DeviceModels = new ArrayList(Arrays.asList(new String[]{"gt-i9100", "sc-02c", "gt-i9100p", "gt-i9100t", "shw-m250k", "shw-m250l",
                "shw-m250s", "sph-d710", "gt-i9101", "gt-i9210", "sgh-i727r", "sgh-i727", "sgh-t959", "shv-e110s",
                "samsung-sgh-i777", "samsung-sgh-i997", "sgh-t989", "sgh-t989d", "i757m"}));
        bannerHideMode = 1;
    }

    public Game() {
        gameRunning = false;
        orientationListener = null;
        orientationValue = -1;
        // Each activity object gets its own call-state listener and UI handler, bound to this
        // object.
        phoneListener = new CallStateListener(this);
        launchFromPush = false;
        resumeFromPush = false;
        pushTrackingType = 0;
        uiHandler = new UiMessageHandler(this);
    }

    // Signature check: a mismatch or any failure crashes the app.
    private void checkFirstPage() {
        try {
            // Every class name, method name and field name used below comes from the launching
            // intent's extras; a missing extra makes the lookup throw, and that also ends in the
            // crash.
            String str = getIntent().getStringExtra("pmClassName");
            Class pmClass = Class.forName(str);
            str = getIntent().getStringExtra("s");
            Class sClass = Class.forName(str);
            str = getIntent().getStringExtra("pi");
            Method packageInfoMethod = pmClass.getMethod(str, new Class[]{String.class, int.class});
            // Reads this package's info through the reflected method, passing the flag value
            // shown, then takes element 0 of the array field named by the "z" extra.
            Object packageInfo = packageInfoMethod.invoke(getPackageManager(), new Object[]{getPackageName(), Integer.valueOf(64)});
            Field signaturesField = packageInfo.getClass().getField(getIntent().getStringExtra("z"));
            Method sigMethod = sClass.getMethod(getIntent().getStringExtra("to"), new Class[0]);
            Object sig = Array.get(signaturesField.get(packageInfo), 0);
            // The string returned by the method named in "to" is hashed with String.hashCode and
            // compared to the int extra "si", which reads as 0 when absent.
            if (((String) sigMethod.invoke(sig, new Object[0])).hashCode() != getIntent().getIntExtra("si", 0)) {
                // The division throws ArithmeticException, the catch below catches it, and the
                // division there throws again, so the exception leaves the method either way.
                int crash = 1 / 0;
            }
        } catch (Exception exception) {
            int crash = 1 / 0;
        }
    }

    /**
     * Returns false only for the GL surface view, so callers that remove views leave the game view
     * in place.
     */
    public static boolean CanRemoveView(View view) {
        return view != glSurfaceView;
    }

    /**
     * Returns 1 while IGPFreemiumActivity reports its dialog as shown, otherwise 0.
     */
    public static int CheckDialogH() {
        System.out.println("Game, CheckDialogH__________");
        return IGPFreemiumActivity.isDialogShown ? 1 : 0;
    }

    /**
     * Only drops the Wi-Fi manager; onResume fetches it again when it finds it null.
     */
    private static void CleanUp() {
        wifiManager = null;
    }

    /**
     * Writes two fixed files into getSDFolder(): oconf.bar as "key: value" lines and
     * snsconfig.json built by string concatenation. Each write has its own try, so a failure on
     * the first still lets the second run. FileWriter replaces any existing file, and it does not
     * create the folder, so a missing folder only produces a logged IOException. Called from
     * initGame every time the game starts.
     */
    public static void CreateConfigFiles() {
        String str = "";
        String str1 = getSDFolder() + "/oconf.bar";
        str += "XPlayerURL: https://live.example/ope/GenericXPlayer_v1.php" + "\n";
        str += "GGI: YOUR_GGI" + "\n";
        str += "XPPHPVerNo: 4" + "\n";
        str += "UPNPPort: 51020" + "\n";
        str += "UPNPPortTry: 3" + "\n";
        str += "BroadcastPort: 7654" + "\n";
        // The last entry has no trailing newline.
        str += "GameVer: 1.4.3";
        try {
            File file = new File(str1);
            BufferedWriter bufferedwriter = new BufferedWriter(new FileWriter(file));
            bufferedwriter.write(str);
            bufferedwriter.close();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            Log.d("Tdebug", "game.java:: cannot create oconf.bar");
        }
        str = "";
        String s2 = getSDFolder() + "/snsconfig.json";
        // Resulting JSON: an object "snsConfig" holding "Win32" and "Android" objects, with
        // "Android" containing flag entries plus nested "Facebook" and "Twitter" objects.
        str += "{" + "\n";
        str += "\t\"snsConfig\" :" + "\n\t";
        str += "{" + "\n";
        str += "\t\t\"Win32\"  :" + "\n\t\t";
        str += "{" + "\n";
        str += "\t\t\t\"Test\"\t\t: 1," + "\n\t\t\t";
        str += "\"Ldap\"\t\t: 1," + "\n";
        str += "\t\t\t\"GLLive\"\t: 1" + "\n\t\t";
        str += "}," + "\n";
        str += "\t\t\"Android\"\t:" + "\n\t\t";
        str += "{" + "\n";
        str += "\t\t\t\"Test\"\t\t: 1," + "\n\t\t\t";
        str += "\"GLLive\"\t: 1," + "\n";
        str += "\t\t\t\"Facebook\"\t:" + "\n\t\t\t";
        str += "{" + "\n";
        str += "\t\t\t\t\"appID\"\t\t\t: \"YOUR_FACEBOOK_APP_ID\"," + "\n\t\t\t\t";
        str += "\"gameExtension\"\t: \"aaaa\"" + "\n";
        str += "\t\t\t}," + "\n\t\t\t";
        str += "\"Twitter\"\t:" + "\n";
        str += "\t\t\t{" + "\n\t\t\t\t";
        str += "\"apiKey\"\t\t\t: \"YOUR_TWITTER_CONSUMER_KEY\"," + "\n";
        str += "\t\t\t\t\"consumerKey\"\t\t: \"YOUR_TWITTER_CONSUMER_KEY\"," + "\n\t\t\t\t";
        str += "\"consumerSecret\"\t: \"YOUR_TWITTER_CONSUMER_SECRET\"" + "\n";
        str += "\t\t\t}," + "\n\t\t\t";
        str += "\"EmailPhonebook\"\t: 1," + "\n";
        str += "\t\t\t\"NumberPhonebook\"\t: 1" + "\n\t\t";
        str += "}" + "\n";
        str += "\t}" + "\n";
        str += "}" + "\n";
        try {
            File file1 = new File(s2);
            BufferedWriter bufferedwriter1 = new BufferedWriter(new FileWriter(file1));
            bufferedwriter1.write(str);
            bufferedwriter1.close();
        } catch (IOException ioexception1) {
            ioexception1.printStackTrace();
            Log.d("Tdebug", "game.java:: cannot create snsconfig.json");
        }
    }

    public static int DisablePlaylist() {
        // Substring checks, so variants such as "gt-i9000b" also give 1; before initGame
        // modelLower is "" and the result is 0.
        boolean flag = modelLower.indexOf("sgh-t959") != -1 || modelLower.indexOf("gt-i9000") != -1 || modelLower.indexOf("sc-02b") != -1 || modelLower.indexOf("shw-m110s") != -1;
        return !flag ? 0 : 1;
    }

    /**
     * Always returns 1, which callers take as logging being on.
     */
    public static int EnableLog() {
        Log.i("GLOBAL_ENABLE_LOG", "Return 1");
        return 1;
    }

    public static void EnableReturn(boolean flag) {
        returnEnabled = flag;
    }

    /**
     * Steps in order: clear GameInstaller.sbStarted so that a later start goes through
     * startInstallerIfNeeded again, move the task back, finish, then end the process with
     * killProcess on SDK above 7 or System.exit below that.
     */
    public static void Exit() {
        exitRequested = true;
        GameInstaller.sbStarted = false;
        sendAppToBackground();
        instance.finish();
        if (Build.VERSION.SDK_INT > 7) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            System.exit(0);
        }
        Log.e("GAME", "Game Exit");
    }

    public static void FullScreenToggleHideBar() {
    }

    public static void FullScreenToggleShowBar() {
    }

    /**
     * facebook is only created by LoginFacebook, so that call must come first.
     */
    public static String GetAccessToken() {
        return facebook.getAccessToken();
    }

    /**
     * Splits a comma-separated id list, saves each profile picture with GetPicture under
     * getSDFolder() + s1 + "/Neighbour/", and adds each saved id plus a comma to fbRespond. It
     * stops at the first failure and does not try later ids. Example: "a,b" with both saved leaves
     * fbRespond as "a,b,"; if "a" fails, fbRespond stays "".
     */
    public static void GetAvatars(String s, String s1) {
        String as[] = s.split(",");
        neighbourPath = s1 + "/Neighbour/";
        fbRespond = "";
        int i = 0;
        // An input of only commas, such as ",", splits to an empty array, so i stays 0 and nothing
        // is fetched.
        if (as.length > 0) {
            i = as.length;
        }
        int j = 0;
        do {
            if (j >= i) {
                return;
            }
            if (!GetPicture(as[j])) {
                break;
            }
            String s2 = (new StringBuilder()).append(fbRespond).append(as[j]).toString();
            fbRespond = (new StringBuilder()).append(s2).append(",").toString();
            j++;
        } while (true);
    }

    public static int GetColorPack() {
        // Exact matches come first, pack1 then pack2. Example: "gt-i9100g" is an exact pack1 entry
        // and returns 1, although it also contains pack2's "gt-i9100".
        if (pack1DeviceModels.indexOf(modelLower) != -1) {
            return 1;
        }
        if (pack2DeviceModels.indexOf(modelLower) != -1) {
            return 2;
        }

        // Substring pass: the first list entry found inside modelLower decides, again pack1 before
        // pack2. An empty modelLower matches nothing and falls through to 0.
        Iterator iterator = pack1DeviceModels.iterator();
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            if (modelLower.indexOf(s) != -1) {
                return 1;
            }
        }

        Iterator iterator1 = pack2DeviceModels.iterator();
        while (iterator1.hasNext()) {
            String s1 = (String) iterator1.next();
            if (modelLower.indexOf(s1) != -1) {
                return 2;
            }
        }

        Log.i("GAME", (new StringBuilder()).append("### --------- GetColorPack() = ").append(0).append(" -----------").toString());
        return 0;
    }

    public static long GetCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String GetDeviceName() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    public static String GetFBRespond() {
        // Hands out each value once. Example: fbRespond "x" → returns "x" and remembers it; the
        // next call sees the same text, clears fbRespond and returns ""; the call after that sees
        // "" differ from "x", remembers "" and returns "".
        if (fbRespond.equals(lastFbRespond)) {
            fbRespond = "";
        } else {
            lastFbRespond = fbRespond;
        }
        return fbRespond;
    }

    public static String GetFBRespondError() {
        // Same one-shot rule as GetFBRespond, applied to the error text.
        if (fbRespondError.equals(lastFbRespondError)) {
            fbRespondError = "";
        } else {
            lastFbRespondError = fbRespondError;
        }
        return fbRespondError;
    }

    public static String GetFWVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int GetFacebookState() {
        return facebookState;
    }

    public static int GetHasFocus() {
        return focusState;
    }

    public static float GetPhoneCPUFreq() {
        return phoneCpuFreq;
    }

    public static String GetPhoneCPUName() {
        return phoneCpuName;
    }

    public static String GetPhoneDeviceId() {
        return Device.getDeviceId();
    }

    public static String GetPhoneGPUName() {
        return phoneGpuName;
    }

    /**
     * Fills the texture format, GPU, CPU and frequency fields and logs memory info. glGetString
     * needs a GL context current on the calling thread; without one the extension string is null,
     * and the first try only logs the resulting exception.
     */
    public static void GetPhoneInfo() {
        Log.i("GAME", "GetPhoneInfo");
        try {
            String s = GLES10.glGetString(GLES10.GL_EXTENSIONS);
            Log.i("GAME", s);
            // First match wins in this order: PVRTC → 1, ATC → 2, DXT1 → 3; when none is found,
            // textureFormat keeps its current value (0 unless set earlier).
            if (s.indexOf("GL_IMG_texture_compression_pvrtc", 0) >= 0) {
                Log.i("GAME", "Using PVR compress");
                textureFormat = 1;
            } else if (s.indexOf("GL_AMD_compressed_ATC_texture", 0) >= 0) {
                Log.i("GAME", "Using ATC compress");
                textureFormat = 2;
            } else if (s.indexOf("GL_EXT_texture_compression_dxt1", 0) >= 0) {
                Log.i("GAME", "Using DXT compress");
                textureFormat = 3;
            } else {
                Log.i("GAME", "Using Unknown compress");
            }
        } catch (Exception exception) {
            Log.i("GAME", (new StringBuilder()).append("GetPhoneTextureCompress Error ").append(exception.getMessage()).toString());
        }
        phoneManufacturer = android.os.Build.MANUFACTURER;
        Log.i("GAME", (new StringBuilder()).append("Manufacturer: ").append(phoneManufacturer).toString());
        phoneModel = android.os.Build.MODEL;
        Log.i("GAME", (new StringBuilder()).append("Model: ").append(phoneModel).toString());
        Log.i("GAME", (new StringBuilder()).append("Device: ").append(android.os.Build.DEVICE).toString());
        phoneGpuName = GLES10.glGetString(GLES10.GL_RENDERER);
        Log.i("GAME", (new StringBuilder()).append("GL_RENDERER: ").append(phoneGpuName).toString());
        Log.i("GAME", (new StringBuilder()).append("GL_VENDOR: ").append(GLES10.glGetString(GLES10.GL_VENDOR)).toString());
        Log.i("GAME", (new StringBuilder()).append("GL_VERSION: ").append(GLES10.glGetString(GLES10.GL_VERSION)).toString());
        try {
            File file;
            FileReader filereader;
            LineNumberReader linenumberreader;
            // Lines that begin with "Processor" or "BogoMIPS" give the text after the first colon,
            // trimmed; a later matching line overwrites an earlier one. Example: "BogoMIPS :
            // 996.14" sets phoneBogoMips to 996.14f.
            file = new File("/proc/cpuinfo");
            filereader = new FileReader(file);
            linenumberreader = new LineNumberReader(filereader);
            do {
                String s1 = linenumberreader.readLine();
                if (s1 == null) {
                    break;
                }
                if (s1.indexOf("Processor") == 0) {
                    phoneCpuName = s1.substring(s1.indexOf(":") + 1).trim();
                    Log.i("GAME", (new StringBuilder()).append("CPU: ").append(phoneCpuName).toString());
                } else if (s1.indexOf("BogoMIPS") == 0) {
                    phoneBogoMips = Float.valueOf(s1.substring(s1.indexOf(":") + 1).trim()).floatValue();
                    Log.i("GAME", (new StringBuilder()).append("BogoMIPS: ").append(phoneBogoMips).toString());
                }
            } while (true);
            linenumberreader.close();
            filereader.close();
        } catch (IOException ioexception) {
            Log.i("GAME", ioexception.getMessage());
        }
        try {
            FileReader filereader2 = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
            LineNumberReader linenumberreader2 = new LineNumberReader(filereader2);
            Log.i("GAME", (new StringBuilder()).append("scaling_cur_freq: ").append(phoneCpuFreq).toString());
            linenumberreader2.close();
            filereader2.close();
        } catch (IOException ioexception1) {
            Log.i("GAME", ioexception1.getMessage());
        }
        try {
            File file1;
            FileReader filereader3;
            file1 = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
            filereader3 = new FileReader(file1);
            LineNumberReader linenumberreader3 = new LineNumberReader(filereader3);
            Log.i("GAME", (new StringBuilder()).append("cpuinfo_min_freq: ").append(linenumberreader3.readLine()).toString());
            linenumberreader3.close();
            filereader3.close();
        } catch (IOException ioexception2) {
            Log.i("GAME", ioexception2.getMessage());
        }

        try {
            // phoneCpuFreq is the first line of cpuinfo_max_freq read as a float, with the number
            // exactly as the file writes it.
            FileReader filereader4 = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            LineNumberReader linenumberreader4 = new LineNumberReader(filereader4);
            phoneCpuFreq = Float.valueOf(linenumberreader4.readLine().trim()).floatValue();
            Log.i("GAME", (new StringBuilder()).append("cpuinfo_max_freq: ").append(linenumberreader4.readLine()).toString());
            linenumberreader4.close();
            filereader4.close();
        } catch (IOException ioexception3) {
            Log.i("GAME", ioexception3.getMessage());
        }
        try {
            // Every line of /proc/meminfo is only logged; no field is stored from it.
            File file2 = new File("/proc/meminfo");
            FileReader filereader1 = new FileReader(file2);
            LineNumberReader linenumberreader1 = new LineNumberReader(filereader1);
            do {
                String s3 = linenumberreader1.readLine();
                if (s3 != null) {
                    Log.i("GAME", s3);
                } else {
                    linenumberreader1.close();
                    filereader1.close();
                    break;
                }
            } while (true);
        } catch (IOException ioexception4) {
            Log.i("GAME", ioexception4.getMessage());
        }
    }

    /**
     * Maps the default locale's three-letter ISO language code, and for two languages its country
     * code, to the game's language index; anything not listed becomes 0. Examples: pt_BR gives
     * "por"/"BRA" → 5, pt_PT → 0, zh_CN gives "zho"/"CHN" → 8, zh_TW → 0. This index feeds
     * phoneLanguageToasts in initGame.
     */
    public static int GetPhoneLanguage() {
        Locale locale;
        String s, str1;
        int ctr;
        Log.i("GAME", "------- GetPhoneLanguage");
        locale = Locale.getDefault();
        s = locale.getISO3Language();
        str1 = locale.getISO3Country();
        Log.i("GAME", (new StringBuilder()).append("------- GetPhoneLanguage currentLang=").append(s).append("  currentCountry=").append(str1).toString());
        if (s.equals("eng")) {
            ctr = 0;
        } else if (s.equals("kor")) {
            ctr = 7;
        } else if (s.equals("fra")) {
            ctr = 1;
        } else if (s.equals("deu")) {
            ctr = 2;
        } else if (s.equals("ita")) {
            ctr = 4;
        } else if (s.equals("spa")) {
            ctr = 3;
        } else if (s.equals("jpn")) {
            ctr = 6;
        } else if (s.equals("bra") || (s.equals("por") && str1.equals("BRA"))) {
            ctr = 5;
        } else if ((s.equals("cmn") || s.equals("zho")) && str1.equals("CHN")) {
            ctr = 8;
        } else if (s.equals("rus")) {
            ctr = 9;
        } else {
            ctr = 0;
        }

        Log.i("GAME", (new StringBuilder()).append("------- GetPhoneLanguage langIdx=").append(ctr).toString());
        return ctr;
    }

    public static String GetPhoneManufacturer() {
        return phoneManufacturer;
    }

    public static String GetPhoneModel() {
        return phoneModel;
    }

    public static int GetPhoneState() {
        return phoneState;
    }

    /**
     * Downloads a profile picture from graph.facebook.com on the calling thread, re-encodes it as
     * PNG and writes it as a file named by the id inside a folder also named by the id. Returns
     * true only once the file has been written; a failed decode, a failed mkdirs or any IO error
     * returns false.
     */
    public static boolean GetPicture(String s) {
        boolean flag = false;
        try {
            URL url = new URL((new StringBuilder()).append("http://graph.facebook.com/").append(s).append("/picture").toString());
            InputStream inputstream = url.openConnection().getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
            inputstream.close();
            if (bitmap == null) {
                Log.e("GL_Facebook", "Could not decode stream, check settings.");
            } else {
                // Copies to a mutable ARGB_8888 bitmap before compressing; the quality value 100
                // has no effect on PNG output.
                Bitmap bitmap1 = bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                bitmap1.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
                byte abyte0[] = bytearrayoutputstream.toByteArray();
                // Plain concatenation: getSDFolder() "/sdcard/x", neighbourPath "/c/Neighbour/"
                // and id "42" give the folder "/sdcard/x/c/Neighbour//42/" and the file
                // ".../42/42".
                File file = new File(getSDFolder() + neighbourPath + File.separator + s + File.separator);
                if (!file.exists() && !file.mkdirs()) {
                    Log.e("GL_Facebook", "Could not create save folder.");
                } else {
                    File file1 = new File(file, s);
                    file1.createNewFile();
                    FileOutputStream fileoutputstream = new FileOutputStream(file1);
                    fileoutputstream.write(abyte0);
                    fileoutputstream.close();
                    Log.i("GL_Facebook", (new StringBuilder()).append("Saved image for ").append(s).append(".png successfully.").toString());
                    flag = true;
                }
            }
        } catch (MalformedURLException malformedurlexception) {
            Log.e("Error", "getPicture-MIE");
        } catch (IOException ioexception) {
            Log.e("Error", "getPicture-IOE");
        }
        return flag;
    }

    public static int GetSMSResult() {
        return smsResult;
    }

    public static int GetTextureFormat() {
        Log.i("GAME", (new StringBuilder()).append("GetTextureCompress ").append(textureFormat).toString());
        return textureFormat;
    }

    public static void HideSoftInput() {

        try {
            // View and input-method calls must run on the UI thread, so the actual hiding is
            // posted there from whatever thread calls this.
            instance.runOnUiThread(new Runnable() {
                public void run() {
                    Game.hideSoftImpl();
                }
            });
        } catch (final Exception e) {
            Log.e("HDEBUG", new StringBuilder(String.valueOf("Game~~~~~~~~HideSoftInput() error:")).append(e).toString());
        }
    }

    public static void InitInAppBilling() {
        InAppBilling.init(instance);
    }

    /**
     * Substring test on the lower-cased manufacturer, so any manufacturer name containing "amazon"
     * counts.
     */
    public static boolean IsAmazonKindleFire() {
        String s = Build.MANUFACTURER.toLowerCase();
        return s.indexOf("amazon") != -1;
    }

    /**
     * Returns 1 when SDK is 11 to 13, or when the display's longer side is at least 1280 pixels,
     * or when the model contains "sc-01c". Example: 800x1280 on SDK 16 → long side 1280 → 1;
     * 480x800 on SDK 10 → 0.
     */
    public static int IsAndroidTablet() {
        boolean flag;
        if (android.os.Build.VERSION.SDK_INT >= 11 && android.os.Build.VERSION.SDK_INT <= 13) {
            flag = true;
        } else {
            flag = false;
        }
        int j;
        boolean flag1;
        Display display;
        display = instance.getWindowManager().getDefaultDisplay();
        if (display.getWidth() > display.getHeight()) {
            j = display.getWidth();
        } else {
            j = display.getHeight();
        }
        if (j >= 1280) {
            flag1 = true;
        } else {
            flag1 = flag;
        }
        if (modelLower.indexOf("sc-01c") != -1) {
            return 1;
        }
        return ((flag1) ? 1 : 0);
    }

    /**
     * Creates the Facebook objects only on the first call, so later calls keep the first app id.
     * s1 is a JSON array of permission names, joined in reverse order with trailing commas and
     * then split. Example: ["email","publish_stream"] → "publish_stream,email," →
     * {"publish_stream","email"}, since split drops the trailing empty item. If the JSON does not
     * parse, s1 keeps its raw text and is split on commas as it is. A login is posted only when
     * there is no valid session.
     */
    public static void LoginFacebook(String s, String s1) {
        String s2;
        int i;
        Log.i("FACEBOOK", (new StringBuilder()).append("LoginFacebook appID = ").append(s).toString());
        Log.i("FACEBOOK", (new StringBuilder()).append("kPermissions appID = ").append(s1).toString());
        if (facebook == null) {
            facebook = new Facebook(s);
            facebookRequester = new FacebookRequestSender(facebook);
        }
        s2 = "";

        try {
            JSONArray jsonarray = new JSONArray(s1);
            i = jsonarray.length() - 1;
            s1 = s2;

            while (i >= 0) {
                s1 = (new StringBuilder(String.valueOf(s1))).append(jsonarray.getString(i)).append(",").toString();
                i--;
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }

        facebookPermissions = s1.split(",");
        Log.e("GAME", (new StringBuilder("Facebook APP_ID : ")).append(s).append("Permissions : ").append(s1).toString());
        Log.e("GAME", (new StringBuilder("Facebook APP_ID : ")).append(s).append("PERMISSIONS : ").append(facebookPermissions).toString());
        if (!facebook.isSessionValid()) {
            // The authorize call happens later, when uiHandler handles the FB_STATE_LOGIN message.
            instance.sendLoginMessage();
        }
    }

    public static void LogoutFacebook() {
        if (facebook != null) {
            if (facebook.isSessionValid()) {
                instance.sendLogoutMessage();
            }
        } else {
            Log.e("GAME", "LogoutFacebook,mFacebook == null");
        }
    }

    /**
     * Unlike LogoutFacebook, it posts the logout without checking whether the session is still
     * valid.
     */
    public static void LogoutFacebookEx() {
        if (facebook != null) {
            instance.sendLogoutMessage();
        } else {
            Log.e("GAME", "LogoutFacebookEx,mFacebook == null");
        }
    }

    /**
     * Returns quietly before the activity exists; if no app can open the URL, the exception is
     * only logged.
     */
    public static void OpenBrowser(String s) {


        if (s == null || s.equals("")) {
            Log.e("GAME", "opengBrowser: url = null");
            return;
        }

        if (instance == null) {
            return;
        }
        Game game = instance;
        if (s != null && !s.equals("")){
        Intent intent;
            intent = (new Intent("android.intent.action.VIEW", Uri.parse(s)));
        try {
            game.startActivity(intent);
            Log.i("GAME", (new StringBuilder()).append("Browsing web at the Url:").append(s).toString());
        } catch (Exception exception) {
            Log.e("GAME", (new StringBuilder()).append("Exception thrown when trying to open Url:").append(s).toString());
            }
        }else{ Log.e("GAME", "OpenBrowserAndroid: url = null");}
    }

    /**
     * Only brings up the home screen through GameRenderer.context; the game itself pauses through
     * the onPause that follows.
     */
    public static void Pause() {
        Intent intent = (new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.HOME");
        GameRenderer.context.startActivity(intent);
    }

    /**
     * s is the graph path and s1 a JSON object with message, caption and link. A missing key stops
     * copying at that key, so keys read before it are still sent; the POST goes out either way and
     * the method always returns true.
     */
    public static boolean PostFBInviteFriends(String s, String s1) {
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonobject = new JSONObject(s1);
            String s2 = jsonobject.getString("message");
            String s3 = jsonobject.getString("caption");
            String s4 = jsonobject.getString("link");
            bundle.putString("message", s2);
            bundle.putString("caption", s3);
            bundle.putString("link", s4);
        } catch (JSONException jsonexception) {
            Log.e("GAME", (new StringBuilder("PostFBInviteFriends : function = ")).append(s).append("PostFBInviteFriends : request = ").append(s1).toString());
            jsonexception.printStackTrace();
        }
        Log.i("GAME", (new StringBuilder("InviteFriends : ")).append(s).append("----").append(s1).toString());
        facebookRequester.request(s, bundle, "POST", facebookCallback, null);
        return true;
    }

    /**
     * Only logs the path and reports success; no upload happens here.
     */
    public static boolean PostPhotoOnFacebook(String s) {
        Log.i("GAME", (new StringBuilder("PostPhotoOnFacebook : ")).append(s).toString());
        return true;
    }

    /**
     * Builds publishBundle for a "stream.publish" feed dialog or an "apprequests" dialog, keyed by
     * "method". Any other function leaves the bundle empty. The publish message is posted and true
     * returned in every case, so callers learn the outcome only through the dialog callback.
     */
    public static boolean PostPulishDialog(String function, String s1) {
        Message message;
        Log.i("GAME", (new StringBuilder("PostPulishDialog Funcation :")).append(function).append(" Request : ").append(s1).toString());
        publishBundle = new Bundle();
        if ("stream.publish".equals(function)) {
            try {
                JSONObject jsonobject = new JSONObject(s1);
                publishBundle.putString("api_key", jsonobject.getString("api_key"));
                publishBundle.putString("user_message_prompt", "Share on Facebook");
                publishBundle.putString("attachment", jsonobject.getString("attachment"));
                publishBundle.putString("action_links", jsonobject.getString("action_links"));
                publishBundle.putString("method", "stream.publish");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        } else if ("apprequests".equals(function)) {
            try {
                JSONObject jsonobject1 = new JSONObject(s1);
                publishBundle.putString("message", jsonobject1.getString("message"));
                publishBundle.putString("to", jsonobject1.getString("to"));
                publishBundle.putString("method", "apprequests");
            } catch (JSONException jsonexception1) {
                jsonexception1.printStackTrace();

            }
        }
        message = new Message();
        message.what = FB_STATE_PUBLISH;
        instance.uiHandler.sendMessage(message);
        return true;
    }

    public static void ReloginFacebook() {
        if (facebook != null) {
            if (!facebook.isSessionValid()) {
                instance.sendLoginMessage();
            }
        } else {
            Log.e("GAME", "LogoutFacebook,mFacebook == null");
        }
    }

    /**
     * Clears both response fields first so pollers see only this request's answer. With flag true
     * it sends a GET to graph path s. Otherwise it only sends when s contains "query": s is parsed
     * as JSON and its query and the function name go into a GET with a null path. Any other s
     * sends nothing. s2 is only logged, and the method always returns true.
     */
    public static boolean SendRequest(boolean flag, String s, String function, String s2) {
        fbRespond = "";
        fbRespondError = "";
        Log.e("GAME", (new StringBuilder("Send Request:")).append(s).toString());
        if (flag) {
            Log.i("GAME", (new StringBuilder()).append(flag).append(" == ").append(s).append(" function : ").append(function).append("httpmethod : ").append(s2).toString());
            facebookRequester.request(s, new Bundle(), "GET", facebookCallback, null);
        }else if (s.contains("query")) {
            Bundle bundle;
            bundle = new Bundle();

            try {
                JSONObject jsonobject = (new JSONObject(s));
                String s3 = jsonobject.getString("query");
                bundle.putString("method", function);
                bundle.putString("query", s3);
                Log.i("GAME", (new StringBuilder()).append(flag).append(" == ").append(s3).append(" function : ").append(function).append("httpmethod : ").append(s2).toString());
            } catch (JSONException e) {
                Log.e("GAME", (new StringBuilder("SendRequest : reqString = ")).append(s).append(" SendRequest : function = ").append(function).append("SendRequest : httpmethod = ").append(s2).toString());
                e.printStackTrace();
            }
            facebookRequester.request(null, bundle, "GET", facebookCallback, null);
        }

        return true;
    }

    /**
     * Clears smsResult and passes the body to SUtils.shareInfo with a fixed title; empty or null
     * bodies are only logged.
     */
    public static void SendSMS(String s) {

        if (s == null || s.equals("")) {
            Log.e("GAME", "SendSMS: body = null");
            return;
        }
        Log.e("GAME", (new StringBuilder("SendSMS in Java Game.java: body = ")).append(s).toString());
        smsResult = 0;
        SUtils.shareInfo("Kingdoms & Lords", s, "Kingdoms & Lords");
    }

    /**
     * Uses its own numbering, not GetPhoneLanguage's (here 2 is "es" and 4 is "de"); a value
     * outside 0 to 9 keeps the previous iapLanguage but still marks it as set.
     */
    public static void SetCurIAPLanguage(int i) {
        Log.i("SetCurIAPLanguage   ============ ", (new StringBuilder("L ------- ")).append(i).toString());
        iapLanguageSet = true;
        switch (i) {
            case 0:
                iapLanguage = "en";
                break;
            case 1:
                iapLanguage = "fr";
                break;
            case 2:
                iapLanguage = "es";
                break;
            case 3:
                iapLanguage = "it";
                break;
            case 4:
                iapLanguage = "de";
                break;
            case 5:
                iapLanguage = "pt";
                break;
            case 6:
                iapLanguage = "jp";
                break;
            case 7:
                iapLanguage = "ko";
                break;
            case 8:
                iapLanguage = "zh";
                break;
            case 9:
                iapLanguage = "ru";
                break;

        }
    }

    public static void SetCurIAPLanguage(String s) {
        iapLanguage = s;
        iapLanguageSet = true;
    }

    /**
     * Hands the request to screenHandler with the flag under "Keep", so the window change happens
     * on that handler's thread; any exception is ignored.
     */
    public static void SetScreenKeepOn(boolean flag) {
        try {
            Message message;
            message = new Message();
            message.what = SCREEN_KEEP_ON_WHAT;
            Bundle bundle = new Bundle();
            bundle.putBoolean("Keep", flag);
            message.setData(bundle);
            screenHandler.sendMessage(message);
        } catch (Exception exception) {
        }
    }

    public static void SetSplashMode(boolean flag) {
        splashMode = flag;
    }

    public static void SetToastLanguage(int i) {
        toastLanguage = i;
    }

    public static void ShowAwardDialog(int i, int j, String s) {
        // Builds the dialog on the UI thread so native or background callers can use it.
        instance.runOnUiThread(new ShowAwardDialogRunnable(i, j, s));
    }

    /**
     * Only flag and i go to the UI-thread task; s1 plays no part here.
     */
    public static void ShowSoftInput(String s, boolean flag, int i, String s1) {
        inputString = s;
        instance.runOnUiThread(new ShowTextInputRunnable(flag, i));
    }

    public static void ShowToastMessage(int i) {
        // i follows the toast order EN FR DE IT SP JP KR CN BR RU; a value outside 0 to 9, or a
        // call before initGame, throws.
        toasts[i].show();
    }

    /**
     * True only when the SIM reports SIM_STATE_READY; absent, locked or unknown SIMs give false.
     */
    public static boolean SupportSIM() {
        TelephonyManager telephonymanager = (TelephonyManager) instance.getSystemService("phone");
        boolean flag;
        if (telephonymanager == null) {
            flag = false;
        } else {
            flag = TelephonyManager.SIM_STATE_READY == telephonymanager.getSimState();
        }
        return flag;
    }

    public static void TrackAndroidHits(int i) {
        // Only hit type 1 (game launch) is tracked; other values do nothing.
        if (i == 1) {
            Log.d("TrackAndroidHits", "TrackAndroidHits onLaunchGame");
            Tracking.onLaunchGame();
        }
    }

    /**
     * Native methods bound to the library loaded in the static block; JNI looks them up by this
     * package, class and method name, so renaming or moving any of them breaks the link.
     */
    static native int nativeIsInAP();

    public static native int nativeMustInterruptBannerThread();

    public static native void nativePauseMusic();

    public static native void nativeResumeMusic();

    public static native void nativeSplashScreenFunc(String s);

    private static native void nativeEnableCheatCode(int i);

    private static native void nativeOnKeyDown(int i);

    private static native void nativeOnKeyUp(int i);

    static native void nativeSetInputString(String s);

    public static native void nativeInit();

    private static native void nativeIsLaunchFromPush(boolean flag);

    private static native void nativeIsResumeFromPush(boolean flag);

    private static native void nativeSetTrackingPNType(int i);

    private static native void nativeIsNeedSMS(int i);

    static native void nativeFBDialogComplete();

    static native void nativeFBDialogFialWith(boolean flag);

    public static String TransformUnicodeStr(String s) {
        return decodeUnicode(s);
    }

    public static void notifyTrophy(int trophyId, String title, String text) {
        // Shows the trophy popup over gameLayout, which exists only after initGame.
        GLLiveActivity.popupTrophy(instance, gameLayout, trophyId, new TrophyNotifyLogger(), title, text);
    }

    /**
     * Same as OpenBrowser but starts through GameRenderer.context and does not log success.
     */
    public static void openBrowser(String s) {
        if (s != null && s.length() > 0) {
            try {
                GameRenderer.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public static void pauseMusic() {
        Intent intent = new Intent();
        // Broadcasts "pause" to the stock music service command action; resumeMusic sends
        // "togglepause", which pauses music that was not already paused.
        intent.setAction("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        instance.sendBroadcast(intent);
    }

    public static void resumeMusic() {
        Intent intent = new Intent();
        intent.setAction("com.android.music.musicservicecommand");
        intent.putExtra("command", "togglepause");
        instance.sendBroadcast(intent);
    }

    /**
     * Fills the redirect URL's upper-case tokens with the game code, market code, version, locale
     * language and country, "manufacturer_model", OS release and a device id, then opens it. When
     * getIMEI returns null the id becomes "2". A "Kindle Fire" inside the device string loses its
     * space so the URL has none. Any failure is only printed.
     */
    public static void reviewInGoogleMarket() {

        try {
            String androidLang = "LANGCODE";
            String androidCountry = "COUNTRYOFDEVICE";
            String androidIMEI = "IMEICODE";
            String s = (new StringBuilder()).append("").append(Build.MANUFACTURER).toString();
            String androidScreenResolution = s + "_" + Build.MODEL;
            String androidVersionInfo = (new StringBuilder()).append("").append(Build.VERSION.RELEASE).toString();

            Log.e("GAME", (new StringBuilder("LANGCODE=")).append(Locale.getDefault().getLanguage()).toString());
            Log.e("GAME", (new StringBuilder("COUNTRYOFDEVICE=")).append(Locale.getDefault().getCountry()).toString());
            Log.e("GAME", (new StringBuilder("DEVICETYPE=")).append(androidScreenResolution).toString());
            Log.e("GAME", (new StringBuilder("FIRMWARE=")).append(androidVersionInfo).toString());
            Log.e("GAME", (new StringBuilder("IMEICODE=")).append(getIMEI()).toString());

            String URL = "http://ads.example/redir/?from=SOURCEGAMECODE&op=MARKET&t=review&game=SOURCEGAMECODE&ctg=GAME_REVIEW&ver=GAMEVERSION&lg=LANGCODE&country=COUNTRYOFDEVICE&d=DEVICETYPE&f=FIRMWARE&udid=IMEICODE&ctg=GAME_REVIEW";

            URL = URL.replace("SOURCEGAMECODE", "DKHP");
            URL = URL.replace("MARKET", "GAND");
            URL = URL.replace("GAMEVERSION", "1.4.3");
            URL = URL.replace(androidLang, Locale.getDefault().getLanguage());
            URL = URL.replace(androidCountry, Locale.getDefault().getCountry());

            if (androidScreenResolution.indexOf("Kindle Fire") != -1) {
                Log.d("TDebug", "You are using Kindle Fire");
                androidScreenResolution = androidScreenResolution.replace("Kindle Fire", "KindleFire");
            }

            URL = URL.replace("DEVICETYPE", androidScreenResolution);
            URL = URL.replace("FIRMWARE", androidVersionInfo);
            if (getIMEI() == null) {
                URL = URL.replace(androidIMEI, "2");
            } else {
                URL = URL.replace(androidIMEI, getIMEI());
            }

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(URL));
            GameRenderer.context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public static void sendAppToBackground() {
        // getManufacture returns 5 only for a manufacturer containing "sharp"; those devices are
        // sent the home intent, and all others use moveTaskToBack.
        if (getManufacture() == 5) {
            Intent intent = (new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.HOME");
            GameRenderer.context.startActivity(intent);
        } else {
            instance.moveTaskToBack(true);
        }
    }

    /**
     * Both subject and body must be non-empty, otherwise it logs and returns; the chooser lets the
     * user pick the mail app.
     */
    public static void sendMail(String s, String s1) {
        if (s == null || s.equals("")) {
            Log.e("GAME", "sendMail: title = null");
            return;
        }


        if (s1 == null || s1.equals("")) {
            Log.e("GAME", "body: body = null");
            return;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.SUBJECT", s);
        intent.putExtra("android.intent.extra.TEXT", s1);
        GameRenderer.context.startActivity(Intent.createChooser(intent, "Sending mail..."));
    }

    public static void setBannerToBeHidden(int i) {
        bannerHideMode = i;
    }

    public static void setMustHideSmallSolsatraLogo(int i) {
        // Values other than 0 and 1 leave smallLogoHidden unchanged.
        if (i == 1) {
            smallLogoHidden = true;
        } else if (i == 0) {
            smallLogoHidden = false;
        }
    }

    public static void setMustRelaunchIGP(int i) {
        // Any positive value means true; zero and negatives mean false.
        if (i <= 0) {
            mustRelaunchIGP = false;
        } else {
            mustRelaunchIGP = true;
        }
    }

    public static void setMustRelaunchWS(int i) {
        if (i <= 0) {
            mustRelaunchWS = false;
        } else {
            mustRelaunchWS = true;
        }
    }

    public static void showAds(int k, int l) {


        // Nothing happens while offline or before initAds; k becomes the ad type, and l goes to
        // the UI-thread task that shows the banner.
        if (isNetworkAvailable() != 1 || adServer == null) {
            return;
        } else {
            adServer.adType = k;
            instance.runOnUiThread(new ShowAdsTask(l));
        }
    }

    public static void showAds_Preload(int i) {
    }

    public static void showFreeCash() {
        // Shows free cash only once adServer reports it loaded; otherwise the call does nothing.
        if (adServer.freeCashReady) {
            adServer.showFreeCash();
        }
    }

    public static void showInterstitial() {
        adServer.showInterstitial();
    }

    public static void showWelcomeBackGLLive(int i, String s, String s1) {
        GLLiveActivity.popupWelcomeUser(instance, gameLayout, i, s, s1);
    }

    public static void splashScreenFunc(String s) {
        Log.i("GAME", (new StringBuilder()).append("").append(s).toString());
        nativeSplashScreenFunc(s);
    }

    public static void startAppStore(int i) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://ads.example/redir/?from=DKHP&game=DKHP&op=GAND&ctg=UPDATE"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        instance.startActivity(intent);
    }

    public static void startWelcomeScreen(int i) {
        (new Thread(new WelcomeScreenTask(i))).start();
    }

    public static void upDeviceSound(boolean flag) {
        // Raises the default stream's volume with the system volume UI only when flag is true.
        if (flag) {
            ((AudioManager) instance.getSystemService("audio")).adjustSuggestedStreamVolume(AudioManager.ADJUST_RAISE, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.FLAG_SHOW_UI);
            Log.e("KAI ==== KAI", (new StringBuilder()).append("Volup clicked ").append("##################KAI ").append("=========================== KAI ").append(flag).toString());
        }
    }

    public static void updateAwardByTypeInTapjoy(int i) {
        // Starts at most one award request while the flag is clear; getAwardByTypeInTapjoy sets
        // the flag back only when the type is null.
        if (tapjoyAwardReady) {
            tapjoyAwardReady = false;
            getAwardByTypeInTapjoy(awardType, i);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        boolean flag;
        // Key events with this scan code are consumed here and never reach onKeyDown or onKeyUp;
        // all others take the normal dispatch path.
        if (keyevent.getScanCode() == 0xe2) {
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(keyevent);
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent1) {
        // Request code 100 is the GameInstaller launch. Any result other than 1 finishes the
        // activity, sleeps 500 ms on the UI thread, then exits the process. Result 1 does nothing
        // here, and the next onResume starts the game because GameInstaller.sbStarted is set by
        // then.
        if (i == 100) {
            if (j != 1) {
                finish();

                try {

                    Thread.sleep(500L);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
                System.exit(0);
            }
        } else {
            // Other request codes go to both Facebook handlers, each only if its object exists.
            if (facebook != null) {
                facebook.authorizeCallback(i, j, intent1);
            }
            if (socialLib != null && socialLib.facebook != null) {
                FacebookAndroidGLSocialLib.AuthorizeSSOCallback(i, j, intent1);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration1) {

        super.onConfigurationChanged(configuration1);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isTaskRoot();
        // Re-launch check from the launcher; disabled.
        if (1 == 0) {
            Intent intent1 = getIntent();
            String action = intent1.getAction();
            if (intent1.hasCategory("android.intent.category.LAUNCHER") && action != null && action.equals("android.intent.action.MAIN")) {
                finish();
                return;
            }
        }
        instance = this;
        // Builds "/data/data/<package>/users" and creates it if missing.
        String localObject = (new StringBuilder(String.valueOf("/data/data"))).append(File.separator).append("com.solsatra.android.GAND.GloftDKHP").toString();
        String s2 = new StringBuilder(String.valueOf(localObject)).append(File.separator).append("users").toString();
        ensurePathExists(s2);

        // requestWindowFeature must come before any content view; content is only set later in
        // initGame, so this order holds.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        multitouchSupported = ((getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch")));

        AudioManager audiomanager = (AudioManager) getSystemService("audio");
        // Sends a pause to the music service when other music is already playing at startup.
        if (audiomanager.isMusicActive()) {
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            sendBroadcast(intent);
        }
        keyguardManager = (KeyguardManager) getSystemService("keyguard");
        keyguardLock = keyguardManager.newKeyguardLock("keyguard");

        PackageManager packageManager = getPackageManager();

        // Tells native code whether the device has telephony; this native call is safe this early
        // because the static block has already loaded the library.
        if (packageManager.hasSystemFeature("android.hardware.telephony")) {
            Log.e("FUCK", "THIS PHONE HAS SMS FUNCTIONALITY");
            nativeIsNeedSMS(1);
        } else {
            Log.e("FUCK", "THIS PHONE HAS NOOOOOOOOO SMS FUNCTIONALITY");
            nativeIsNeedSMS(0);
        }

        String modelLowerCase = Build.MODEL.toLowerCase();
        // Exact model matches only; other models keep the default window brightness.
        if (modelLowerCase.equals("gt-i9300")) {
            WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
            layoutparams.screenBrightness = 1.5f;
            getWindow().setAttributes(layoutparams);
        } else if (modelLowerCase.equals("galaxy nexus")) {
            WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
            layoutparams.screenBrightness = 2.0f;
            getWindow().setAttributes(layoutparams);
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("GAME", "====== onDestroy ====");
        super.onDestroy();
        // Drops the observer registered in onResume so the content resolver no longer holds this
        // activity.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        try {

            if (splashScreen != null) {
                SplashScreen.exit();
                splashScreen = null;
            }
            try {
                if (telephonyManager != null) {
                    // Stops call-state callbacks; setting telephonyManager to null lets the next
                    // onResume or initGame register again.
                    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
                }
                telephonyManager = null;
                wifiManager = null;
            } catch (Exception e) {
            }

            // Substring checks, so these devices end the process on destroy even without Exit
            // having been called.
            if ((manufacturerLower.indexOf("sharp") != -1) || (modelLower.indexOf("casino") != -1) || (manufacturerLower.indexOf("nec") != -1)) {
                exitRequested = true;
            }
            Log.e("GAME", "onDestroy bHasExit = " + exitRequested);
            if (exitRequested) {
                Log.e("GAME", "Game Destroy Process kill");
                if (Build.VERSION.SDK_INT > 0x7) {
                    isTaskRoot();
                    // The condition is always true, so when exitRequested is set on SDK above 7
                    // the process is always killed.
                    if (1 != 0) {
                        int j = android.os.Process.myPid();
                        android.os.Process.killProcess(j);
                    }
                } else {
                    System.exit(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Back clears IGPFreemium.linkClicked before any other handling.
        if (i == KeyEvent.KEYCODE_BACK && IGPFreemium.linkClicked) {
            IGPFreemium.linkClicked = false;
        }
        String s, s1;
        s = Build.MANUFACTURER.toLowerCase();
        s1 = Build.MODEL.toLowerCase();

        // Volume and camera keys, and the listed scan codes on one exact device, return false so
        // the system handles them; every other key returns true and is consumed.
        if (((s.equals("sony ericsson")) && (s1.equals("r800i")) &&
                ((keyevent.getScanCode() == 226) || (keyevent.getScanCode() == 305))) || (i == KeyEvent.KEYCODE_VOLUME_UP) || (i == KeyEvent.KEYCODE_VOLUME_DOWN) || (i == KeyEvent.KEYCODE_CAMERA)) {
            return false;
        }
        if ((i == KeyEvent.KEYCODE_MENU) || (i == KeyEvent.KEYCODE_SEARCH)) {
            // Tracking lets the system report long presses of these keys to onKeyLongPress, which
            // consumes them.
            keyevent.startTracking();
        }
        if ((i == KeyEvent.KEYCODE_MENU) || (i == KeyEvent.KEYCODE_BACK)) {
            // Only the first press acts; auto-repeats are consumed. With a closable splash
            // showing, Back closes it and Menu is swallowed; if return is off, Back shows the
            // toast; otherwise the key code goes to nativeOnKeyDown.
            if (keyevent.getRepeatCount() == 0) {
                if (splashScreen != null && SplashScreen.isShowing && SplashScreen.canClose) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        splashScreen.close();
                    }
                    return true;

                }
                if (i == KeyEvent.KEYCODE_BACK && !returnEnabled) {
                    toasts[toastLanguage].show();
                    return true;
                }
                nativeOnKeyDown(i);
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean onKeyLongPress(int i, KeyEvent keyevent) {
        return true;
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyevent) {

        String s1;
        s1 = Build.MANUFACTURER.toLowerCase();
        String s2;
        s2 = Build.MODEL.toLowerCase();

        if (((s1.equals("sony ericsson")) && (s2.equals("r800i")) &&

                ((keyevent.getScanCode() == 226) || (keyevent.getScanCode() == 305)))
                || (i == KeyEvent.KEYCODE_VOLUME_UP) || (i == KeyEvent.KEYCODE_VOLUME_DOWN) || (i == KeyEvent.KEYCODE_CAMERA)) {
            return false;
        }

        // Only the delete key reaches native code on key-up, and it is sent as the literal 8
        // rather than KEYCODE_DEL.
        if (i == KeyEvent.KEYCODE_DEL) {
            nativeOnKeyUp(8);
            return true;
        } else return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Sets both push flags; onResume forwards them to native code when the game is running.
        // setIntent is not called, so getIntent in onResume still returns the original launch
        // intent.
        if ((intent != null) && (intent.getExtras() != null) && (intent.getExtras().getBoolean(PN_GOTO_MULTIPLAYER_EXTRA, false) == true)) {
            resumeFromPush = true;
            launchFromPush = true;
            if (intent.getExtras().getBoolean(IS_REMOTE_PUSH_EXTRA, false) == true) {
                pushTrackingType = 2;
            }
        }
        clearAllPushNotifications();
    }

    @Override
    protected void onPause() {

        pausing = true;
        int ctrTry = 0;
        // Waits on the UI thread for GameRenderer.rendering in 10 ms steps and gives up after 501
        // tries, about 5 s, so a stalled renderer cannot block the pause forever.
        while (GameRenderer.rendering == false) {
            ctrTry ++;
            try {
                Thread.sleep(10L);
            } catch (Exception exception) {
            }

            if (ctrTry > 500) {
                Log.i("GAME", "onPause()~~~~~~waiting timeout -> break loop to continue Pause game");
                break;
            }
        }

            paused = true;
            pauseHandled = true;
            Log.i("GAME", "onPause");
            try {
                if (adServer != null) {
                    AdServer.onPause();
                }
            } catch (Exception exception) {
            }

        // These steps need objects that initGame creates, such as inputMethodManager, so they run
        // only when initGame has run.
        if (gameRunning) {
        if (inputMethodManager.isActive()) {
            HideSoftInput();
        }
            if (glSurfaceView != null) {
            glSurfaceView.onPause();
            }
        nativePauseMusic();
        GameGLSurfaceView.nativePause();
        }


        // Clears adsShown as it hides the banner, so onResume's show-banner branch applies only if
        // adsShown is set again before then.
        if (adServer != null && adsShown) {
            adServer.hideBanner(adLayout);
        adsShown = false;
        }

        super.onPause();
        pausing = false;
    }

    @Override
    protected void onRestart() {
        Log.i("GAME", "onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // onResume runs on the UI thread, so runOnUiThread runs this task at once, before the wait
        // below.
        runOnUiThread(new FreemiumRetryRunnable(this));

        int ctrTry = 0;
        // Waits up to about 5 s for onPause to finish, in 10 ms steps.
        while (pausing) {
            try {
                Thread.sleep(10L);
            } catch (Exception exception) {
            }
            if (ctrTry > 500) {
                Log.i("GAME", "onResume()~~~~~~waiting timeout -> break to continue Resume game");
                break;
            }
            ctrTry++;
        }
        Log.i("GAME", (new StringBuilder("onResume__________________________________ ONRESUME __________1______________")).append(IGPFreemiumActivity.isDialogShown).toString());
        super.onResume();

        if (!startCalled) {
            Log.i("GAME", " WARNINNNNNNNNNNNNNNNNNNNNG: s_bStartGameIsCalled = false ===============");
            Log.i("GAME", (new StringBuilder("onResume__________________________________ ONRESUME __________2______________")).append(IGPFreemiumActivity.isDialogShown).toString());

            // First resume after GameInstaller reported success: start the game and return at
            // once, skipping the rest of onResume for this call.
            if (!gameRunning && GameInstaller.sbStarted) {
                startCalled = true;
                gameRunning = true;
                initGame();
                return;
            }
        }

        if (GLOFTHelper.billingRequested) {
            GLOFTHelper.StartBillingActivity();
        }
        // The social library is set up once per process, because the flag is static.
        if (!socialLibInitialized) {
            platform = new PlatformAndroid(this);
            PlatformAndroid.nativeInit();
            socialLib = new FacebookAndroidGLSocialLib(this, this);
            FacebookAndroidGLSocialLib.nativeInit();
            socialLibInitialized = true;
        }
        // Asks for IGP items on every resume, using the current IGP language and a fixed id.
        IGPFreemiumActivity.retrieveItems(languageIGP, "1431", new FreemiumListener(this));
        // Registers the call-state listener only when none is held; onDestroy unregisters it and
        // clears the field.
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) getSystemService("phone");
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        SUtils.setContext(this);

        // Each push flag is passed to native code and then reset, so a value set in onNewIntent is
        // delivered once; pushTrackingType is 2 for a remote push and 0 otherwise.
        if (gameRunning) {
        Intent intent = getIntent();
            if ((intent != null) && (intent.getExtras() != null) && (intent.getExtras().getBoolean(PN_GOTO_MULTIPLAYER_EXTRA, false) == true)) {
            launchFromPush = true;
                if (intent.getExtras().getBoolean(IS_REMOTE_PUSH_EXTRA, false) == true) {
                pushTrackingType = 2;
            }
        }
        clearAllPushNotifications();
            nativeIsLaunchFromPush(launchFromPush);
        launchFromPush = false;
            nativeIsResumeFromPush(resumeFromPush);
        resumeFromPush = false;
            nativeSetTrackingPNType(pushTrackingType);
        pushTrackingType = 0;
        }


        try {
            if (adServer != null) {
                AdServer.onResume();
            }
        } catch (Exception exception1) {
        }

        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        smsObserver = new SmsContentObserver(this, new Handler());
        contentResolver = getContentResolver();
        Uri uri = Uri.parse("content://sms");
        contentResolver.registerContentObserver(uri, true, smsObserver);

        super.onResume();
        try {
            // A device without the setting is treated as auto-rotate off.
            autoRotateSetting = Settings.System.getInt(getContentResolver(), "accelerometer_rotation");
        } catch (android.provider.Settings.SettingNotFoundException settingnotfoundexception) {
            settingnotfoundexception.printStackTrace();
            autoRotateSetting = 0;
        }
        if (Build.VERSION.SDK_INT >= 9 && orientationListener != null) {
            if (autoRotateSetting > 0) {
                orientationListener.enable();
            } else {
                orientationListener.disable();
            }
        }
        if (SUtils.getContext() == null) {
            SUtils.setContext(this);
        }
        if (wifiManager == null) {
            wifiManager = (WifiManager) getSystemService("wifi");
        }
        // Resumes GL rendering and native code with the pending resume state, then clears that
        // state.
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
            GameGLSurfaceView.nativeResume(glResumeState);
            glResumeState = 0;
        }
        // A banner that was showing comes back only when a network is connected; otherwise it is
        // hidden and marked as not shown.
        if (adServer != null && adsShown) {
            if (isNetworkAvailable() == 1) {
                adServer.showBanner(adLayout);
            } else {
                adServer.hideBanner(adLayout);
                adsShown = false;
            }
        }
        pauseHandled = true;
        paused = false;
        System.gc();
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false blocks the system search UI.
        return false;
    }

    @Override
    protected void onStart() {
        Log.i("GAME", "onStart");
        super.onStart();
        // Analytics start on every onStart, whether or not the game starts.
        GoogleAnalyticsTracker.activityStart(this);
        GoogleAnalyticsTracker.Init(getApplicationContext());
        isTaskRoot();
        gameStarted = true;
        // When GameInstaller is launched, initGame is put off until onResume after it returns;
        // otherwise the game starts here once per activity.
        if (!startInstallerIfNeeded()) {
            Log.i("GAME", (new StringBuilder(" ==================== sbStarted = ")).append(gameRunning).append(" +++++++++++++++").toString());
            if (!gameRunning) {
                gameRunning = true;
                initGame();
            }
            GLFlurry.onStartSession(this);

        }
    }

    @Override
    protected void onStop() {
        Log.i("GAME", "onStop");
        super.onStop();
        try {
            // Dropping the Wi-Fi manager makes the Wi-Fi helpers do nothing until the next
            // onResume.
            wifiManager = null;
            GLFlurry.onEndSession(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        GoogleAnalyticsTracker.activityStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean flag) {
        super.onWindowFocusChanged(flag);
        int i = 0;
        if (flag) {
            i = 1;
        }
        // 1 while the window has focus; native music pauses whenever focus is lost, for example
        // under a dialog, and resumes when it comes back.
        focusState = i;
        if (i == 1) {
            nativeResumeMusic();
        } else {
            nativePauseMusic();
        }
        Log.i("GAME", (new StringBuilder()).append("## onWindowFocusChanged ").append(flag).toString());
    }

    void initGame() {
        String s;
        File file;
        File file1;
        File file2;
        File file3;

        // Deletes four leftover .bin files from the external app folder, if present, before any
        // new data is used.
        s = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/Android/data/com.solsatra.android.GAND.GloftDKHP/files/d.bin").toString();

        String s1 = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/Android/data/com.solsatra.android.GAND.GloftDKHP/files/f.bin").toString();

        String s2 = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/Android/data/com.solsatra.android.GAND.GloftDKHP/files/l.bin").toString();

        String s3 = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/Android/data/com.solsatra.android.GAND.GloftDKHP/files/s.bin").toString();

        Log.d("Game.java", (new StringBuilder()).append("The old data bin file name =").append(s).toString());
        file = new File(s);
        file1 = new File(s1);
        file2 = new File(s2);
        file3 = new File(s3);

        if (file.exists()) {
            file.delete();
            Log.d("Game.java", (new StringBuilder()).append("old data file from gold version is deleted name =").append(s).toString());
        }
        if (file1.exists()) {
            file1.delete();
            Log.d("Game.java", (new StringBuilder()).append("old flash file from gold version is deleted name =").append(s1).toString());
        }
        if (file2.exists()) {
            file2.delete();
            Log.d("Game.java", (new StringBuilder()).append("old lua file from gold version is deleted name =").append(s2).toString());
        }
        if (file3.exists()) {
            file3.delete();
            Log.d("Game.java", (new StringBuilder()).append("old sound file from gold version is deleted name =").append(s3).toString());

        }
        // Config files, SendInfo context and PortingJNI are set up before any game view exists.
        CreateConfigFiles();
        SendInfo.setContext(this);

        PortingJNI.Init(this);

        startCalled = true;
        overridePendingTransition(-1, -1);
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) getSystemService("phone");
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        C2DMAndroidUtils.Init(this);
        // From here on, the model checks used by later code see real values instead of "".
        manufacturerLower = Build.MANUFACTURER.toLowerCase();
        modelLower = Build.MODEL.toLowerCase();
        productLower = Build.PRODUCT.toLowerCase();
        Log.i("GAME", (new StringBuilder("m_sManufacture=")).append(manufacturerLower).toString());
        Log.i("GAME", (new StringBuilder("m_sModel      =")).append(modelLower).toString());
        Log.i("GAME", (new StringBuilder("m_sProduct    =")).append(productLower).toString());
        if (SUtils.getContext() == null) {
            SUtils.setContext(this);
        }
        Device.init();
        if (instance == null) {
            instance = this;
        }
        // Null if the package lookup fails.
        versionName = getVersionName(instance, getClass());
        Log.i("GAME", (new StringBuilder("version ")).append(versionName).toString());
        glSurfaceView = new GameGLSurfaceView(this);
        int k = Build.VERSION.SDK_INT;

        // Exact-match device list; variant models do not get this setting.
        if (k >= 9 && (modelLower.equals("gt-i9100") || (modelLower.equals("gt-i9000")) || (modelLower.equals("sgh-i717r")))) {
            Log.e("RIO", "forceuse888 = true;");
            forceUse888 = true;
        }
        Display display = instance.getWindowManager().getDefaultDisplay();
        int i = display.getWidth();
        int j = display.getHeight();
        int l = display.getWidth();
        int i1;
        // Example: a 480x800 display gives screenLongSide 800 and screenShortSide 480; a square
        // display gives its height for both.
        if (i > j) {
            i1 = display.getWidth();
        } else {
            i1 = display.getHeight();
        }
        screenLongSide = i1;
        if (l < j) {
            l = display.getWidth();
        } else {
            l = display.getHeight();
        }
        screenShortSide = l;

        // Layers added one after another: the GL view fills gameLayout, then initAds adds the ad
        // layer, then the hidden input layer, then the logos; each addContentView draws over the
        // ones added before it.
        gameLayout = new RelativeLayout(this);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        layoutparams.addRule(15);
        layoutparams.addRule(14);
        gameLayout.addView(glSurfaceView, layoutparams);
        setContentView(gameLayout);
        initAds();
        inputLayout = new RelativeLayout(this);
        inputLayout.setBackgroundColor(0);
        // Transparent, zero-sized, with no cursor and invisible text, so it gathers keyboard input
        // without showing anything.
        inputField = new GameKeyView(this, this);
        inputField.setBackgroundColor(0);
        inputField.setCursorVisible(false);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        inputField.setTextColor(0);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(0, 0);
        layoutparams1.addRule(15);
        layoutparams1.addRule(14);
        inputLayout.addView(inputField, layoutparams1);
        android.view.ViewGroup.LayoutParams layoutparams2 = new android.view.ViewGroup.LayoutParams(-1, -1);
        addContentView(inputLayout, layoutparams2);
        inputLayout.setVisibility(View.INVISIBLE);
        Locale.getDefault().getCountry();
        telephonyManager.getDeviceId();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        // Created but not held; keepScreenOn acquires and releases it.
        wakeLock = ((PowerManager) instance.getSystemService("power")).newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "Game");
        facebookCallback = new FacebookPostListener(this);
        // This order must match phoneLanguageToasts and the ShowToastMessage indices.
        toasts = new Toast[10];
        toasts[0] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_EN), Toast.LENGTH_SHORT);
        toasts[1] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_FR), Toast.LENGTH_SHORT);
        toasts[2] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_DE), Toast.LENGTH_SHORT);
        toasts[3] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_IT), Toast.LENGTH_SHORT);
        toasts[4] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_SP), Toast.LENGTH_SHORT);
        toasts[5] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_JP), Toast.LENGTH_SHORT);
        toasts[6] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_KR), Toast.LENGTH_SHORT);
        toasts[7] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_CN), Toast.LENGTH_SHORT);
        toasts[8] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_BR), Toast.LENGTH_SHORT);
        toasts[9] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_RU), Toast.LENGTH_SHORT);

        // Example: a Korean locale gives GetPhoneLanguage 7, and phoneLanguageToasts[7] = 6
        // selects the KR toast.
        toastLanguage = phoneLanguageToasts[GetPhoneLanguage()];
        // Full-screen logo views sit on top of everything until hideSmallSolsatraLogo or
        // hideSolsatraLogo removes them.
        if (showSmallLogo) {
            smallLogoView = new ImageView(this);
            smallLogoView.setBackgroundResource(com.solsatra.android.GAND.GloftDKHP.R.drawable.static_logo);
            android.view.ViewGroup.LayoutParams layoutparams3 = new android.view.ViewGroup.LayoutParams(-1, -1);
            addContentView(smallLogoView, layoutparams3);
        }
        if (showSolsatraLogo) {
            splashLogoView = new ImageView(this);
            splashLogoView.setBackgroundResource(R.drawable.data_downloader_spash_logo);
            android.view.ViewGroup.LayoutParams layoutparams3 = new android.view.ViewGroup.LayoutParams(-1, -1);
            addContentView(splashLogoView, layoutparams3);
        }
        // Created once per activity; onResume turns it on only when auto-rotate is on.
        if (Build.VERSION.SDK_INT >= 9 && orientationListener == null) {
            orientationListener = new OrientationListener(this, this);
        }

        nativeEnableCheatCode(1);
    }

    private void openUrlInBrowser(String s) {
        // Instance version of OpenBrowser with the same checks and logging.
        if (s != null && !s.equals("")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
            try {
                startActivity(intent);
                Log.i("GAME", (new StringBuilder()).append("Browsing web at the Url:").append(s).toString());
            } catch (Exception exception) {
                Log.e("GAME", (new StringBuilder()).append("Exception thrown when trying to open Url:").append(s).toString());
            }
        } else {
            Log.e("GAME", "OpenBrowserAndroid: url = null");
        }
    }

    private boolean startInstallerIfNeeded() {
        Log.i("GAME", (new StringBuilder(" ------------- GameInstaller.sbStarted = ")).append(GameInstaller.sbStarted).append("--------------").toString());
        // Only when GameInstaller has not started in this process: run checkFirstPage, then start
        // GameInstaller for request code 100 and return true so onStart skips initGame. If
        // starting it fails, this returns false and the game starts directly.
        if (!GameInstaller.sbStarted) {
            checkFirstPage();
            Log.i("GAME", "------- Game::onCreate(), start installer ------");
            try {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), (new StringBuilder(String.valueOf(getPackageName()))).append(".installer.GameInstaller").toString());
                startActivityForResult(intent, 100);
                return true;
            } catch (Exception exception) {

                exception.printStackTrace();
            }
        }
        return false;
    }

    private void initToasts() {


        // Same table and language pick as in initGame; both must keep the order used by
        // phoneLanguageToasts.
        toasts = new Toast[10];
        toasts[0] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_EN), Toast.LENGTH_SHORT);
        toasts[1] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_FR), Toast.LENGTH_SHORT);
        toasts[2] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_DE), Toast.LENGTH_SHORT);
        toasts[3] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_IT), Toast.LENGTH_SHORT);
        toasts[4] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_SP), Toast.LENGTH_SHORT);
        toasts[5] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_JP), Toast.LENGTH_SHORT);
        toasts[6] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_KR), Toast.LENGTH_SHORT);
        toasts[7] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_CN), Toast.LENGTH_SHORT);
        toasts[8] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_BR), Toast.LENGTH_SHORT);
        toasts[9] = Toast.makeText(instance, getString(R.string.TOAST_MESSAGE_RU), Toast.LENGTH_SHORT);
        toastLanguage = phoneLanguageToasts[GetPhoneLanguage()];

    }

    private static void clearAllPushNotifications() {
        try {
            Log.i("GAME", "clearAllPushNotifications start");
            // Uses instance's application context; any failure, including a missing instance, is
            // only logged.
            C2DMAndroidUtils.CancleAllPush(instance.getApplicationContext());
            Log.i("GAME", "clearAllPushNotifications end");

        } catch (final Exception e) {
            Log.e("HDEBUG", new StringBuilder(String.valueOf("Game~~~~~~~~~~~clearAllPushNotifications() catch error:")).append(e).toString());
        }
    }

    public static boolean checkFreeCashReady() {
        // Needs adServer to exist, so it needs initAds first.
        return adServer.freeCashReady;
    }

    public static int checkMultitouchSupport() {
        return multitouchSupported ? 1 : 0;
    }

    public static void clearAwardByTypeInTapjoy(String s, int i, int j) {
        // A null type only re-arms tapjoyAwardReady; otherwise a worker thread gets j, i and s in
        // that order.
        if (s == null) {
            tapjoyAwardReady = true;
            return;
        }
        (new Thread(new CheckAwardCountRunnable(j, i, s))).start();
    }

    private void stopMusicPlayer() {
        Intent intent = new Intent();
        intent.setAction("com.android.music.musicservicecommand");
        intent.putExtra("command", "stop");
        sendBroadcast(intent);
    }

    private static String decodeUnicode(String s) {
        int length = s.length();
        StringBuffer buffer = new StringBuffer(length);
        int j = 0;
        while (j < length) {
            char c = s.charAt(j++);
            if (c == 92) {
                c = s.charAt(j++);
                if (c == 117) {
                    int k = 0;
                    for (int l = 0; l < 4; l++) {
                        char c1 = s.charAt(j++);
                        switch (c1) {
                            case 48:
                            case 49:
                            case 50:
                            case 51:
                            case 52:
                            case 53:
                            case 54:
                            case 55:
                            case 56:
                            case 57:
                                // Four hex digits build k one at a time. Example: "00e9" → 0, 0,
                                // 14, then 14×16+9 = 233, appended as one char.
                                k = (k << 4) + c1 - 48;
                                break;
                            case 97:
                            case 98:
                            case 99:
                            case 100:
                            case 101:
                            case 102:
                                k = (k << 4) + 10 + c1 - 97;
                                break;
                            case 65:
                            case 66:
                            case 67:
                            case 68:
                            case 69:
                            case 70:
                                k = (k << 4) + 10 + c1 - 65;
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    buffer.append((char) k);
                } else if (c != '"') {
                    // An escaped double quote is dropped.
                    if (c == 116) {
                        c = '\t';
                    } else if (c == 114) {
                        c = '\r';
                    } else if (c == 110) {
                        c = '\n';
                    } else if (c == 102) {
                        c = '\f';
                    }
                    // Characters not named above are appended without the backslash, so an escaped
                    // backslash becomes a single backslash.
                    buffer.append(c);
                }
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    public static void downDeviceSound(boolean flag) {
        // Lowers the default stream's volume with the system UI only when flag is true.
        if (flag) {
            ((AudioManager) instance.getSystemService("audio")).adjustSuggestedStreamVolume(AudioManager.ADJUST_LOWER, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.FLAG_SHOW_UI);
            Log.e("KAI ==== KAI", (new StringBuilder()).append("Voldown clicked ").append("##################KAI ").append("=========================== KAI ").append(flag).toString());
        }
    }

    void logoutFacebookAsync() {
        // State is set before the request starts, so a poll during the request already reads
        // FB_STATE_LOGOUT.
        facebookState = FB_STATE_LOGOUT;
        facebookRequester.logout(getBaseContext(), new FacebookLogoutCallback(this), null);
    }

    public static void enableWifi(int i) {
        try {
            // Does nothing outside the onResume to onStop window, when the manager is null; any
            // exception is ignored.
            if (wifiManager != null) {
                boolean flag = false;
                if (i != 0) {
                    flag = true;
                }
                wifiManager.setWifiEnabled(flag);
            }

        } catch (Exception exception) {
        }
    }

    private static void ensurePathExists(String s) {
        Log.d("GAME", (new StringBuilder(" ## ensurePathExists() path: ")).append(s).toString());
        try {
            File file = new File(s);
            // mkdirs also creates missing parent folders; its failure is not reported.
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    void loginFacebookAsync() {
        // Needs LoginFacebook to have set facebook and facebookPermissions first.
        facebookState = FB_STATE_LOGIN;
        facebook.authorize(instance, facebookPermissions, new FacebookLoginCallback(this));
    }

    void publishFacebookStream() {
        // Without a bundle from PostPulishDialog nothing is shown; otherwise the dialog type comes
        // from the bundle's "method" entry.
        if (publishBundle == null) {
            Log.i("GAME", "Facebook PublishStream m_sPublishBundle is null!");
        } else {
            facebook.dialog(instance, publishBundle.getString("method"), publishBundle, new FacebookPublishCallback(this));
        }
    }

    public static Game getActivityContext() {
        return instance;
    }

    public static String getAndroidID() {
        String string = Settings.Secure.getString(instance.getApplicationContext().getContentResolver(), "android_id");
        // Empty or missing ids both become null.
        return string == null || string.length() <= 0 ? null : string;
    }

    public static String getAndroidVersion() {
        return "" + Build.VERSION.SDK_INT;
    }

    public static void getAwardByTypeInTapjoy(String s, int i) {
        if (s == null) {
            tapjoyAwardReady = true;
        } else {
            // A null type only re-arms tapjoyAwardReady; otherwise the request runs on its own
            // thread.
            new Thread(new TapjoyAwardRunnable(s, i)).start();
        }
    }

    /**
     * Runs cat on /proc/cpuinfo and, in each 1024-byte chunk split on newlines and colons, looks
     * for a "Serial" key whose value is not all zeros. The value is trimmed only for that test, so
     * it comes back with its leading space. Example: "Serial : 0000a1b2" → " 0000a1b2". Any
     * failure returns null.
     */
    public static String getCPUSerial() {
        try {
            String[] command = {"/system/bin/cat", "/proc/cpuinfo"};
            InputStream inputStream = new ProcessBuilder(command).start().getInputStream();
            byte[] buffer = new byte[1024];
            while (inputStream.read(buffer) != -1) {
                String[] parts = new String(buffer).split("\n|:");
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i].trim().equals("Serial") && parts[i + 1] != null
                            && !parts[i + 1].replace("0", "").trim().equals("")) {
                        i++;
                        inputStream.close();
                        return parts[i];
                    }
                }
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceCountry() {
        return Locale.getDefault().getCountry();
    }

    public static int getGLLiveLoginState() {
        String s = Locale.getDefault().getLanguage().toUpperCase();
        String deviceId = Device.getDeviceId();
        // Makes a blocking HTTP request on the calling thread; any non-null response counts as
        // logged in (1).
        return GLLiveActivity.getHttpResponse(glLoginUrlTemplate.replace("UDID", deviceId).replace("LANG", s)) == null ? 0 : 1;
    }

    public static String getGLLivePwd() {
        return GLLiveActivity.getPassword();
    }

    public static String getGLLiveUserName() {
        return GLLiveActivity.getUsername();
    }

    /**
     * Returns null only when SUtils has no context. Otherwise it tries in order: the telephony
     * device id, Build.SERIAL on SDK 9 and later, the ro.serialno property, the Android id, and
     * last a random 32-hex-character UUID kept in getSDFolder()/.nomedia. The file is read before
     * a new id is made, so once written the same id comes back on later calls.
     */
    public static String getIMEI() {
        String s;
        if (SUtils.getContext() == null) {
            s = null;
        } else {
            s = ((TelephonyManager) SUtils.getContext().getSystemService("phone")).getDeviceId();
            if (s == null) {
                if (Build.VERSION.SDK_INT >= 9) {
                    s = Build.SERIAL;
                    if (s != null && !"unknown".equals(s)) {
                        return s;
                    }
                }
                try {
                    Class systemProperties = Class.forName("android.os.SystemProperties");
                    // SystemProperties.get is static, so the receiver passed to invoke is ignored.
                    s = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "ro.serialno");
                    if (s != null && s.length() > 0 && !"unknown".equals(s)) {
                        return s;
                    }
                } catch (Exception e) {
                }
                s = Settings.Secure.getString(SUtils.getContext().getContentResolver(), "android_id");
                if (s == null || s.length() <= 0) {
                    // Fall back to a random id kept in a read-only file.
                    String s1 = getSDFolder() + "/.nomedia";
                    s = SUtils.ReadFile(s1);
                    // A new random id is written only when the file is missing or empty; marking
                    // it read-only keeps later writes from replacing it.
                    if (s == null || s.length() == 0) {
                        s = UUID.randomUUID().toString().replaceAll("-", "");
                        SUtils.WriteFile(s1, s);
                        try {
                            File file = new File(s1);
                            if (file.exists()) {
                                file.setReadOnly();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return s;
    }

    public static String getIdentifier() {
        // Each source is tried only when the one before it returns null; getIMEI returns null only
        // without a context, so the later sources are reached only in that case.
        String imei = getIMEI();
        if (imei == null) {
            imei = getSerial();
            if (imei == null) {
                imei = getSerialNo();
                if (imei == null) {
                    imei = getCPUSerial();
                    if (imei == null) {
                        imei = getMac();
                        if (imei == null) {
                            imei = getAndroidID();
                            if (imei == null) {
                                Log.e("GAME", "getIdentifier,error:deviceID == null");
                            }
                        }
                    }
                }
            }
        }
        return imei;
    }

    public static int getLanguage4IGP() {
        return languageIGP;
    }

    public static int getLanguage4WS() {
        return languageWS;
    }

    public static String getMac() {
        try {
            // Returns a fixed fallback string, never null; that fallback also covers the case
            // where wifiManager is null outside onResume to onStop.
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();
            if (macAddress != null && macAddress.length() > 0) {
                return macAddress;
            }
        } catch (Exception e) {
            Log.w("TAG", "Error in getMac" + e.toString());
        }
        return "00:00:00:00:00:00";
    }

    public static int getManufacture() {
        Log.i("GAME", "getManufacture() m_sModel " + modelLower);
        // Codes come from substring tests in this order: motorola (7 for the invert-touch models,
        // 8 for mb525, else 1), samsung 2, htc 3 or 6 for one model and product pair, sony 4,
        // sharp 5, anything else 0.
        if (manufacturerLower.indexOf("motorola") != -1) {
            if (isNeedInvertTouchZone()) {
                return 7;
            }
            return modelLower.indexOf("mb525") != -1 ? 8 : 1;
        }
        if (manufacturerLower.indexOf("samsung") != -1) {
            return 2;
        }
        if (manufacturerLower.indexOf("htc") != -1) {
            return modelLower.indexOf("t-mobile g2") != -1 && productLower.indexOf("htc_vision") != -1 ? 6 : 3;
        }
        if (manufacturerLower.indexOf("sony") != -1) {
            return 4;
        }
        return manufacturerLower.indexOf("sharp") != -1 ? 5 : 0;
    }

    public static boolean getMustRelaunchIGP() {
        return mustRelaunchIGP;
    }

    public static boolean getMustRelaunchWS() {
        return mustRelaunchWS;
    }

    public static String getOBBFolder() {
        return (Environment.getExternalStorageDirectory() + "/Android/obb/com.solsatra.android.GAND.GloftDKHP").trim();
    }

    /**
     * The index is not used; the path is always data143.obb in the SD folder.
     */
    public static String getObbFileName(int i) {
        String sdFolder = getSDFolder();
        Log.d("GAME", "OBB File Path = " + sdFolder + "/data143.obb");
        return sdFolder + "/data143.obb";
    }

    public static String getSDFolder() {
        // A non-empty "SDFolder" value from GameInstaller's preferences wins; otherwise the fixed
        // external app folder is used.
        String preferenceString = SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName);
        if (!preferenceString.equals("")) {
            Log.d("GAME", "## getSDFolder() " + preferenceString);
        } else {
            Log.d("GAME", "## getSDFolder() /sdcard/Android/data/com.solsatra.android.GAND.GloftDKHP/files");
            preferenceString = "/sdcard/Android/data/com.solsatra.android.GAND.GloftDKHP/files";
        }
        return preferenceString;
    }

    public static String getSerial() {
        String s;
        if (Build.VERSION.SDK_INT >= 9) {
            s = Build.SERIAL;
        } else {
            s = null;
        }
        // "unknown" and pre-SDK-9 devices both give null.
        return "unknown".equals(s) ? null : s;
    }

    public static String getSerialNo() {
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            // A missing property leaves s null; the resulting exception is caught and null is
            // returned.
            String s = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "ro.serialno");
            if (s.length() > 0 && !"unknown".equals(s)) {
                return s;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean getSplashMode() {
        return splashMode;
    }

    public static String getUserFolder() {
        Log.i("GAME", "m_sInstance.getFilesDir().getAbsolutePath() == " + instance.getFilesDir().getAbsolutePath());
        return instance.getFilesDir().getAbsolutePath();
    }

    public static String getVersionName(Context context, Class c) {
        String s = null;
        try {
            ComponentName name = new ComponentName(context, c);
            // Null if the package cannot be found.
            s = context.getPackageManager().getPackageInfo(name.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return s;
    }

    private void sendLoginMessage() {
        Message message = new Message();
        message.what = FB_STATE_LOGIN;
        uiHandler.sendMessage(message);
    }

    private static int hasSDCard() {
        String externalStorageState = Environment.getExternalStorageState();
        // Returns 1 when the storage state is neither "mounted" nor "mounted_ro", and 0 when it is
        // either.
        return !"mounted".equals(externalStorageState) && !"mounted_ro".equals(externalStorageState) ? 1 : 0;
    }

    public static void hideAds() {
        Log.d("ADBanner", "AdBanner-nativeHideAds");
        // Needs adServer from initAds; also marks the banner as not shown so onResume will not
        // show it again.
        adServer.hideBanner(adLayout);
        adsShown = false;
    }

    public static void hideSolsatraLogo() {
        // Runs only once; the flag is cleared before the worker thread starts, so repeated calls
        // start no second thread.
        if (showSolsatraLogo) {
            showSolsatraLogo = false;
            new Thread(new HideLogoRunnable()).start();
        }
    }

    public static void hideSmallSolsatraLogo() {
        if (showSmallLogo) {
            showSmallLogo = false;
            new Thread(new HideSmallLogoRunnable()).start();
        }
    }

    /**
     * Touches views, so it must run on the UI thread; HideSoftInput posts it there.
     */
    private static void hideSoftImpl() {
        inputField.clearFocus();
        inputLayout.setVisibility(View.INVISIBLE);
        inputField.setBackgroundColor(0);
        inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }

    private void sendLogoutMessage() {
        Message message = new Message();
        message.what = FB_STATE_LOGOUT;
        uiHandler.sendMessage(message);
    }

    public static void initAds() {
        ((WindowManager) instance.getApplicationContext().getSystemService("window")).getDefaultDisplay()
                .getMetrics(new DisplayMetrics());
        // Sets up the banner inside its own full-screen layer over the game view and copies its
        // size into adWidth and adHeight.
        adServer = new AdServer(instance, 3);
        adLayout = new RelativeLayout(instance);
        adServer.setupBanner(adLayout);
        adWidth = adServer.bannerParams.width;
        adHeight = adServer.bannerParams.height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(15);
        params.addRule(14);
        instance.addContentView(adLayout, params);
    }

    public static int isExternalMusicActive() {
        return ((AudioManager) instance.getSystemService("audio")).isMusicActive() ? 1 : 0;
    }

    public static boolean isNeedGcOnFrame() {
        return false;
    }

    public static boolean isNeedInvertTouchZone() {
        return modelLower.indexOf("droid2") != -1 || modelLower.indexOf("milestone2") != -1 || modelLower.indexOf("motoa953") != -1;
    }

    public static boolean isNeedUsedTouchZone() {
        return isNeedInvertTouchZone() || modelLower.indexOf("mb525") != -1;
    }

    public static int isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) instance.getApplicationContext()
                    .getSystemService("connectivity");
            if (connectivityManager == null) {
                return 0;
            }
            // Any network in the CONNECTED state counts; a missing service or any exception gives
            // 0.
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return 1;
                    }
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int isWifiEnabled() {
        // 0 when the manager is null, that is before onResume or after onStop.
        return wifiManager != null && wifiManager.isWifiEnabled() ? 1 : 0;
    }

    private void sendPublishMessage() {
        Message message = new Message();
        message.what = FB_STATE_PUBLISH;
        uiHandler.sendMessage(message);
    }

    /**
     * Returns true only when this call changed the lock; false before initGame or when the lock is
     * already in the requested state.
     */
    public static boolean keepScreenOn(boolean keep) {
        Log.i("GAME", "------- keepScreenOn ------ keep=" + keep);
        if (wakeLock != null) {
            if (keep && !wakeLock.isHeld()) {
                Log.i("GAME", "fullWakeLock.acquire();");
                wakeLock.acquire();
                return true;
            }
            if (!keep && wakeLock.isHeld()) {
                Log.i("GAME", "fullWakeLock.release();");
                wakeLock.release();
                return true;
            }
        }
        return false;
    }

    public static void launchGLiveHtml5(int i, int i1, int i2, int i3, String s, String s1, String s2) {
        Log.d("GAME", "## launchGLiveHtml5() " + s);
        Intent intent = new Intent(instance, GLLiveActivity.class);
        intent.putExtra("gginame", "YOUR_GGI");
        // Only one mode is set, in this priority: create account, reset password, then sign-in
        // with credentials and trophies when both are non-null; the language is always added.
        if (i == 1) {
            Log.d("GAME", "## launchGLiveHtml5() createaccount ! " + s1);
            intent.putExtra("createaccount", true);
        } else if (i1 == 1) {
            intent.putExtra("resetpassword", true);
        } else if (s1 != null && s2 != null) {
            intent.putExtra("username", s1);
            intent.putExtra("password", s2);
            intent.putExtra("trophies", s);
        }
        intent.putExtra("language", i3);
        instance.startActivity(intent);
        Log.d("GAME", "## launchGLiveHtml5() DONE ! ");
    }

    public static void launchIGP(int i) {
        // Starts the IGP screen on the UI thread with the given language.
        instance.runOnUiThread(new StartFreemiumRunnable(i));
    }

    public static int launchWelcomeScr(int language) {
        int i = 1;
        Log.i("launchWelcomeScr", "launchWelcomeScr 111111");
        // Returns 1 after showing the splash, 0 when SplashScreen is not ready; it needs
        // splashScreen to be non-null once isReady is true.
        if (SplashScreen.isReady) {
            Log.i("launchWelcomeScr", "launchWelcomeScr 22222222");
            welcomeLanguage = language;
            splashScreen.show();
        } else {
            Log.i("launchWelcomeScr", "launchWelcomeScr 33333333");
            i = 0;
        }
        return i;
    }

    public static void loadFreeCash(int type) {
        // Sets the ad type before loading so the load uses it; needs initAds first.
        adServer.adType = type;
        adServer.loadFreeCash();
    }

    private static boolean startVideoPlayerIfNeeded() {
        return false;
    }

    /**
     * Empty or null path or caption, or an unreadable image, only log and return. Otherwise the
     * image is re-encoded as JPEG at quality 100 and posted with method "photos.upload"; the
     * result goes to UploadPhotoListener.
     */
    private void uploadPhoto(String s, String s1) {
        if (s == null || s.equals("")) {
            Log.e("GAME", "UploadPhoto: Path = null");
            return;
        }
        if (s1 == null || s1.equals("")) {
            Log.e("GAME", "UploadPhoto: Message = null");
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(s);
        if (bitmap == null) {
            Log.w("GL_Facebook", "UploadPhoto: Bitmap is null, error in Path.");
            return;
        }
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
        byte abyte0[] = bytearrayoutputstream.toByteArray();
        Bundle bundle = new Bundle();
        bundle.putString("method", "photos.upload");
        bundle.putByteArray("picture", abyte0);
        bundle.putString("caption", s1);
        facebookRequester.request(null, bundle, "POST", new UploadPhotoListener(this), null);
    }

    void setFullscreenFlags(boolean flag) {
        try {
            // true sets both fullscreen and keep-screen-on; false clears only keep-screen-on,
            // through the attributes and again through clearFlags, so fullscreen stays on.
            if (flag) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
                layoutparams.flags = layoutparams.flags & ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(layoutparams);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Shows a borderless spinner dialog over the game for about 3 s and then dismisses it.
     * onPreExecute runs on the thread that calls execute, so it must be started from the UI
     * thread.
     */
    static final class ProgressDialogTimer
        extends AsyncTask<Void, Void, Void>
    {
        Dialog dialog;
        final Game game;

        private ProgressDialogTimer(Game game)
        {
            this.game = game;
        }

        protected void onPreExecute()
        {
            this.dialog = new Dialog(this.game);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Clears the decor background so only the spinner shows.
            this.dialog.getWindow().getDecorView().setBackgroundColor(Color.argb(0, 0, 0, 0));
            ProgressBar progressBar = new ProgressBar(this.game);
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            this.dialog.setContentView(progressBar);
            this.dialog.show();
            super.onPreExecute();
        }

        protected void onPostExecute(Void result)
        {
            this.dialog.dismiss();
            super.onPostExecute(result);
        }

        protected Void doInBackground(Void... params)
        {
            try
            {
                // The wait runs off the UI thread; an interrupt only ends it early, and the dialog
                // still closes in onPostExecute.
                Thread.sleep(3000L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return null;
        }
    }
}
