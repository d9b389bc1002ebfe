/*
 * Shows an in-game promotion page in a WebView dialog and reacts to the links tapped in it. show
 * records the screen size, language index and game code, then pauses music and starts IgpLoadTask;
 * LoadIGP fills the placeholders of the URL template and loads the result into the static webView.
 * HelloWebViewClient intercepts every navigation and sends it to another app, the browser, a video
 * player or the same view, or closes the dialog when the back URL is hit. State is held in static
 * fields shared with other classes, and currentActivity must be set by the constructor before show
 * does anything.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftDKHP.GLUtils.Encrypter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class IGPFreemium
{
  public static RelativeLayout layout = null;
  public static WebView webView = null;
  public static ImageButton closeButton = null;
  public static ImageButton backButton = null;
  static Activity currentActivity = null;
  private static RelativeLayout overlay = null;
  public static boolean backKeyPressed = false;
  public static boolean isGameInfoPage = false;
  /**
   * Index into languageCodes and into the four per-language resource arrays, which all have ten
   * entries in the same order; show keeps it within 0 to 9.
   */
  public static int langIndex = 0;
  public static boolean enabled = false;
  /**
   * Defaults until show reads the real display size.
   */
  static int screenWidth = 800;
  static int screenHeight = 480;
  /**
   * LoadIGP replaces each upper-case placeholder; VERSION appears twice and both occurrences get
   * the same value.
   */
  public static String igpUrlTemplate = "http://ingameads.studio.example/redir/freemium/hdfreemium.php?from=GAME_CODE&country=COUNTRY_DETECTED&lg=LANG&udid=UDIDPHONE&ver=VERSION&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1002&os=android";
  public static String currentUrl = "";
  public static String backUrl = "http://signal-back.com";
  public static String gameInfoUrl = "http://ingameads.studio.example/redir/android/index.php?page=gameinformation";
  public static String redirUrlPrefix = "http://ingameads.studio.example/redir/?from=";
  public static int[] loadingStrings = { R.string.IGP_LOADING_EN, R.string.IGP_LOADING_FR, R.string.IGP_LOADING_DE, R.string.IGP_LOADING_IT, R.string.IGP_LOADING_SP, R.string.IGP_LOADING_JP, R.string.IGP_LOADING_KR, R.string.IGP_LOADING_CN, R.string.IGP_LOADING_BR, R.string.IGP_LOADING_RU };
  public static int[] windowImages = { R.drawable.window_en, R.drawable.window_fr, R.drawable.window_de, R.drawable.window_it, R.drawable.window_sp, R.drawable.window_jp, R.drawable.window_kr, R.drawable.window_cn, R.drawable.window_br, R.drawable.window_ru };
  public static int[] windowTitleImages = { R.drawable.window_title_en, R.drawable.window_title_fr, R.drawable.window_title_de, R.drawable.window_title_it, R.drawable.window_title_sp, R.drawable.window_title_jp, R.drawable.window_title_kr, R.drawable.window_title_cn, R.drawable.window_title_br, R.drawable.window_title_ru };
  public static int[] windowPortraitImages = { R.drawable.window_portrait_en, R.drawable.window_portrait_fr, R.drawable.window_portrait_de, R.drawable.window_portrait_it, R.drawable.window_portrait_sp, R.drawable.window_portrait_jp, R.drawable.window_portrait_kr, R.drawable.window_portrait_cn, R.drawable.window_portrait_br, R.drawable.window_portrait_ru };
  static float scaleX;
  static float scaleY;
  public static String[] languageCodes = { "EN", "FR", "DE", "IT", "SP", "JP", "KR", "CN", "BR", "RU" };
  /**
   * Set on any intercepted navigation and cleared by dismissAndResumeMusic.
   */
  public static boolean linkClicked = false;
  boolean busy = false;
  ProgressDialog progressDialog;
  String gameCode = null;
  Dialog dialog;
  private Display display;
  
  public IGPFreemium(Activity activity)
  {
    currentActivity = activity;
  }
  
  /**
   * Returns silently when no webView exists yet. String.replace swaps every occurrence, so each
   * placeholder is filled everywhere it appears; the rewards flag and the width passed in are
   * appended after the replacements.
   */
  static void LoadIGP(String gameCode, int width)
  {
    if (webView == null) {
      return;
    }
    String deviceId = Device.getDeviceId();
    String country = Locale.getDefault().getCountry();
    String device = Build.MANUFACTURER + "_" + Build.MODEL;
    String firmware = Build.VERSION.RELEASE;
    currentUrl = igpUrlTemplate.replace("LANG", languageCodes[langIndex]);
    currentUrl = currentUrl.replace("GAME_CODE", gameCode);
    currentUrl = currentUrl.replace("COUNTRY_DETECTED", country);
    currentUrl = currentUrl.replace("UDIDPHONE", deviceId);
    currentUrl = currentUrl.replace("DEVICE", device);
    currentUrl = currentUrl.replace("FIRMWARE", firmware);
    currentUrl = currentUrl.replace("VERSION", "1.4.3");
    // Spaces from the model or firmware are removed, so a model "A B" ends up as "AB" in the
    // device parameter.
    currentUrl = currentUrl.replaceAll(" ", "");
    currentUrl += "&rewards=1";
    currentUrl += "&width=" + width;
    // Caching is off, so every opening fetches the page again.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.loadUrl(currentUrl);
  }
  
  /**
   * If no installed app handles the vnd.youtube: URI, the id after the prefix is put into a web
   * watch URL instead, so "vnd.youtube:abc" opens the web page for id abc.
   */
  static void startYoutube(String url)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    if (currentActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0)
    {
      String webUrl = "http://www.youtube.com/watch?v=" + url.replace("vnd.youtube:", "");
      intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl));
    }
    currentActivity.startActivity(intent);
  }
  
  private boolean isDialogShowing()
  {
    return this.dialog.isShowing();
  }
  
  /**
   * Clearing currentActivity makes show return false until a new IGPFreemium is constructed.
   */
  private void releaseViews()
  {
    closeButton = null;
    layout = null;
    webView = null;
    this.display = null;
    currentActivity = null;
  }
  
  /**
   * Returns the response body with its lines joined, or null if anything fails. A url without '?'
   * makes parts[1] throw, which also ends in null.
   */
  static String getHttpResponse(String url)
  {
    String response = null;
    BufferedReader reader = null;
    try
    {
      String[] parts = url.split("[?]");
      // The encrypted query is built, but the request below is sent to the plain url
      String encryptedUrl = parts[0] + "?data=" + Encrypter.crypt(parts[1]) + "&enc=1&type=android";
      HttpClient httpClient = new DefaultHttpClient();
      HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
      reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
      StringBuffer buffer = new StringBuffer("");
      String line;
      // readLine drops line terminators, so the joined body contains no newlines.
      while ((line = reader.readLine()) != null) {
        buffer.append(line);
      }
      reader.close();
      response = buffer.toString();
    }
    catch (Exception exception)
    {
      try
      {
        if (reader != null) {
          reader.close();
        }
      }
      catch (Exception closeException) {}
    }
    finally
    {
      try
      {
        if (reader != null) {
          reader.close();
        }
      }
      catch (Exception closeException) {}
    }
    try
    {
      if (reader != null) {
        reader.close();
      }
    }
    catch (Exception closeException) {}
    return response;
  }
  
  /**
   * Returns at once; the rewards work runs on a new thread.
   */
  public static void retrieveItems(int mode, String code, IgpStateListener listener)
  {
    new Thread(new RetrieveRewardsRunnable(code, mode, listener)).start();
  }
  
  /**
   * Returns false when no activity is set; otherwise true once loading has started, before the
   * page arrives.
   */
  public final boolean show(int language, boolean flag, String code)
  {
    if (currentActivity == null) {
      return false;
    }
    WindowManager windowManager = (WindowManager)currentActivity.getApplicationContext().getSystemService("window");
    this.display = windowManager.getDefaultDisplay();
    this.busy = false;
    // A language index outside 0 to 9, such as 12, falls back to 0.
    if ((language < 0) || (language > 9)) {
      language = 0;
    }
    // A null code is replaced by a fixed default game code.
    if (code == null) {
      code = "DKHM";
    }
    screenHeight = this.display.getHeight();
    screenWidth = this.display.getWidth();
    langIndex = language;
    this.gameCode = code;
    pauseMusicAndLoad();
    return true;
  }
  
  /**
   * Music is paused before the asynchronous load; dismissAndResumeMusic resumes it.
   */
  public final void pauseMusicAndLoad()
  {
    Game.nativePauseMusic();
    new IgpLoadTask(this).execute(new Void[0]);
  }
  
  /**
   * Resets linkClicked and backKeyPressed once the dialog is gone, so the next showing starts
   * clean.
   */
  public final void dismissAndResumeMusic()
  {
    this.dialog.dismiss();
    linkClicked = false;
    Game.nativeResumeMusic();
    backKeyPressed = false;
  }
  
  /**
   * Exceptions from the dismissal are swallowed, so a back press can never escape as a crash.
   */
  public final void onBackKeyReleased()
  {
    try
    {
      Log.i("IGPFreemium", " =================== OnBackKeyReleased =================");
      backKeyPressed = false;
      dismissAndResumeMusic();
    }
    catch (Exception exception) {}
  }

  /**
   * Keeps the owning IGPFreemium so link handling can dismiss its dialog.
   */
  static final class HelloWebViewClient
    extends WebViewClient
  {
    final IGPFreemium freemium;
    ProgressDialog loadingDialog = null;
  
    HelloWebViewClient(IGPFreemium freemium)
    {
      this.freemium = freemium;
    }
  
    /**
     * The game information page sets the flag; other pages on the ad host clear it, while redirect
     * URLs and other hosts leave it unchanged.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
      if (url.startsWith(IGPFreemium.gameInfoUrl))
      {
        IGPFreemium.isGameInfoPage = true;
      }
      else if ((!url.startsWith(IGPFreemium.redirUrlPrefix)) && (url.indexOf("ingameads.studio.example") != -1))
      {
        IGPFreemium.isGameInfoPage = false;
      }
    }
  
    public void onPageFinished(WebView view, String url)
    {
      // The DismissDialogRunnable is posted to the UI thread of Game.instance.
      Game.instance.runOnUiThread(new DismissDialogRunnable(this));
    }
  
    /**
     * Every navigation is handled here and true is returned, so the WebView never follows a link
     * by itself; the dialog is dismissed first for every URL, and the checks run in order, so the
     * first matching prefix decides.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      IGPFreemium.linkClicked = true;
      this.freemium.dialog.dismiss();
      Intent intent;
      if (url.startsWith("play:")) {
        try
        {
          String target = url.replace("play:", "");
          // The package name is the part before '?', so "play:a.b?x" launches a.b; if it is not
          // installed the launch intent is null and the resulting exception is swallowed.
          String packageName = target.split("[?]")[0];
          Intent launchIntent = IGPFreemium.currentActivity.getPackageManager().getLaunchIntentForPackage(packageName);
          launchIntent.addCategory("android.intent.category.LAUNCHER");
          IGPFreemium.currentActivity.startActivity(launchIntent);
        }
        catch (Exception exception) {}
      } else if ((url.startsWith("http://ingameads.studio.example/redir/?from")) && (url.indexOf("ctg=PLAY") == -1)) {
        OpenBrowser(url);
      } else if (url.startsWith(IGPFreemium.backUrl)) {
        // Reaching the back URL closes the dialog and resumes music instead of loading a page.
        this.freemium.onBackKeyReleased();
      } else if (url.startsWith("vnd.youtube:"))
      {
        // Same fallback as startYoutube: without a handling app the web watch page is opened.
        intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        if (IGPFreemium.currentActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0)
        {
          String webUrl = "http://www.youtube.com/watch?v=" + url.replace("vnd.youtube:", "");
          intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl));
        }
        IGPFreemium.currentActivity.startActivity(intent);
      }
      else if (url.startsWith("amzn://"))
      {
        OpenBrowser(url);
      }
      else
      {
        view.loadUrl(url);
      }
      return true;
    }
  
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
      // Any SSL error cancels the load instead of continuing it.
      handler.cancel();
    }
  
    private static void OpenBrowser(String url)
    {
      // Null or empty URLs are ignored.
      if ((url == null) || (url.length() <= 0)) {
        return;
      }
      try
      {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // Falls back to Game.instance when releaseViews has cleared currentActivity; launch
        // failures such as a missing handler are printed, not thrown.
        if (IGPFreemium.currentActivity != null) {
          IGPFreemium.currentActivity.startActivity(intent);
        } else {
          Game.instance.startActivity(intent);
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }
}
