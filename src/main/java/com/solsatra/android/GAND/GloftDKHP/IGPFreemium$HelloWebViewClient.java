package com.solsatra.android.GAND.GloftDKHP;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class IGPFreemium$HelloWebViewClient
  extends WebViewClient
{
  final IGPFreemium freemium;
  ProgressDialog loadingDialog = null;
  
  private IGPFreemium$HelloWebViewClient(IGPFreemium freemium)
  {
    this.freemium = freemium;
  }
  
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
    Game.instance.runOnUiThread(new DismissDialogRunnable(this));
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    IGPFreemium.linkClicked = true;
    this.freemium.dialog.dismiss();
    Intent intent;
    if (url.startsWith("play:")) {
      try
      {
        String target = url.replace("play:", "");
        String packageName = target.split("[?]")[0];
        new Intent("android.intent.action.MAIN");
        Intent launchIntent = IGPFreemium.currentActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        IGPFreemium.currentActivity.startActivity(launchIntent);
      }
      catch (Exception exception) {}
    } else if ((url.startsWith("http://ingameads.studio.example/redir/?from")) && (url.indexOf("ctg=PLAY") == -1)) {
      OpenBrowser(url);
    } else if (url.startsWith(IGPFreemium.backUrl)) {
      this.freemium.onBackKeyReleased();
    } else if (url.startsWith("vnd.youtube:"))
    {
      intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      if (IGPFreemium.currentActivity.getPackageManager().queryIntentActivities(intent, 65536).size() == 0)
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
    handler.cancel();
  }
  
  private static void OpenBrowser(String url)
  {
    if ((url == null) || (url.length() <= 0)) {
      return;
    }
    try
    {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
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
