/*
 * Builds the game the way the device does and gives tests ways to drive and observe it. startGame
 * clears the logs and resets social library state. It then runs the installer activity to
 * completion, grants the requested permissions, starts the launcher activity and keeps its
 * controller for later lifecycle steps. playFrames drives a renderer as the GL thread would.
 * engineCalls and engineCall read the engine calls back from the darkkings log tag. serve and base
 * provide a local HTTP endpoint for tests that need real responses.
 */
package com.solsatra.android.GAND.GloftDKHP;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solsatra.android.GAND.GloftDKHP.installer.GameInstaller;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does (installer step, then the launcher activity) and reads what the engine stand-in received. */
public final class GameTestSupport {
    /**
     * Holds the controller of the most recent startGame. Each call overwrites it, so lifecycle
     * steps always act on the game the current test started.
     */
    public static ActivityController<Game> controller;

    static {
        // The rewards server is not here: each resume asks this machine, which refuses at once.
        IGPFreemiumActivity.rewardsUrl = "http://127.0.0.1:1/rewards.php";
    }

    private GameTestSupport() {
    }

    /**
     * The installer step, the install-time permissions, then the manifest's launcher activity: create, start,
     * resume, visible. The social library is set up anew, as in a new process.
     */
    public static Game startGame() {
        // Clears earlier entries so engineCalls and log reads only see this start.
        ShadowLog.clear();
        try {
            // The flag is private and static, so it carries over between tests in one JVM. It is
            // reset by reflection so the start sets the social library up again. A reflection
            // failure aborts the start as an unchecked exception.
            Field initialized = Game.class.getDeclaredField("socialLibInitialized");
            initialized.setAccessible(true);
            initialized.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // setup drives the installer through create, start, resume and visible. The game only
        // starts if it finished with result code 1 and set sbStarted.
        ActivityController<GameInstaller> installer = Robolectric.buildActivity(GameInstaller.class).setup();
        if (shadowOf(installer.get()).getResultCode() != 1 || !GameInstaller.sbStarted) {
            throw new IllegalStateException("installer step did not finish");
        }
        grantManifestPermissions();
        // The intent comes from the package manager, so the activity built is whichever one the
        // manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(Game.class, launch).setup();
        // Runs tasks posted during startup before the caller reads any state.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void grantManifestPermissions() {
        try {
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
            // Grants every permission the package requests, not a chosen subset.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The GL thread's part: surface created and changed, then the given number of frames. */
    public static void playFrames(Activity game, int frames) {
        // A new renderer is built on each call and given null GL arguments. The surface is sized
        // with the long side as width and the short side as height.
        GameRenderer renderer = new GameRenderer(game);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, Game.screenLongSide, Game.screenShortSide);
        for (int i = 0; i < frames; i++) {
            renderer.onDrawFrame(null);
        }
    }

    /** What the engine stand-in received, in order: "name(arg, arg)". */
    public static List<String> engineCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("darkkings")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** The last call the engine stand-in received under that name, or null. */
    public static String engineCall(String name) {
        // The last match wins, so a repeated call returns its newest arguments. Matching on the
        // name plus "(" keeps one name from matching a longer name that starts with it.
        String last = null;
        for (String call : engineCalls()) {
            if (call.startsWith(name + "(")) {
                last = call;
            }
        }
        return last;
    }

    /** A local server on 127.0.0.1 answering 200 with body on the path. */
    public static HttpServer serve(String path, String body) throws IOException {
        // Port 0 makes the system choose a free port, which base later reads back. The backlog of
        // 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body is encoded on every request. Its exact byte length is sent, so the response
            // is not chunked.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
