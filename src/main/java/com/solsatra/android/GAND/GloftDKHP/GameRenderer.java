/*
 * Connects the GLSurfaceView render thread to the native engine. onSurfaceCreated gathers phone
 * info, runs Game's own native setup, then passes the manufacturer, the display's long and short
 * sides and the version name to nativeInit. onSurfaceChanged forwards each new size, and
 * onDrawFrame renders one native frame unless Game is paused, then launches the IGP activity if
 * one was requested. The static rendering flag and context are shared with other classes; the
 * constructor sets context and destroy clears it.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer
  implements GLSurfaceView.Renderer
{
  /**
   * False only while onDrawFrame is inside a frame, so other code can tell whether a frame is in
   * progress.
   */
  public static boolean rendering = true;
  public static Context context = null;
  private static native void nativeInit(int manufacturer, int longSide, int shortSide, String versionName);
  private static native void nativeResize(int width, int height);
  private static native void nativeRender();
  private static native void nativeDestroy();
  
  public GameRenderer(Context context)
  {
    Log.i("GameRenderer", "GameRenderer:GameRenderer(Context context) ");
    GameRenderer.context = context;
  }
  
  public static void destroy()
  {
    context = null;
  }
  
  public void onDrawFrame(GL10 gl10)
  {
    // While either logo is on screen, pause is forced off so frames keep drawing.
    if ((Game.showSolsatraLogo) || (Game.showSmallLogo)) {
      Game.paused = false;
    }
    if (!Game.paused)
    {
      rendering = false;
      // Any Exception from the logo calls or nativeRender is swallowed, so the relaunch check and
      // the reset of rendering still run.
      try
      {
        Game.hideSolsatraLogo();
        if (Game.smallLogoHidden) {
          Game.hideSmallSolsatraLogo();
        }
        nativeRender();
      }
      catch (Exception exception) {}
      if (Game.mustRelaunchIGP)
      {
        if (IGPFreemiumActivity.launchIgp)
        {
          Intent intent = new Intent(context, IGPFreemiumActivity.class);
          context.startActivity(intent);
        }
        // The request is consumed even when launchIgp blocks the launch, so it fires at most once
        // per request.
        Game.mustRelaunchIGP = false;
      }
      rendering = true;
    }
  }
  
  public void onSurfaceChanged(GL10 gl10, int width, int height)
  {
    Log.i("GameRenderer", "GameRenderer onSurfaceChanged");
    nativeResize(width, height);
  }
  
  public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig)
  {
    Log.i("GameRenderer", "GameRenderer onSurfaceCreated");
    Game.GetPhoneInfo();
    Game.nativeInit();
    Display display = Game.instance.getWindowManager().getDefaultDisplay();
    if (display == null)
    {
      Log.e("GameRenderer", "CRASH:onSurfaceCreated(GL10 gl, EGLConfig config) ");
      System.exit(0);
    }
    // For an 800x480 display this gives longSide 800 and shortSide 480, whatever the orientation.
    int longSide = display.getWidth() > display.getHeight() ? display.getWidth() : display.getHeight();
    int shortSide = display.getWidth() < display.getHeight() ? display.getWidth() : display.getHeight();
    // Only on SDK 11 to 13 with a short side of at least 800 are 48 pixels taken off, so 800
    // becomes 752.
    if ((Build.VERSION.SDK_INT > 10) && (Build.VERSION.SDK_INT < 14) && (shortSide >= 800)) {
      shortSide -= 48;
    }
    nativeInit(Game.getManufacture(), longSide, shortSide, Game.versionName);
  }
  
  private static void surfaceDestroyed()
  {
    Log.e("GameRenderer", "GameRenderer,surfaceDestroyed(GL10 gl)");
    nativeDestroy();
  }
}
