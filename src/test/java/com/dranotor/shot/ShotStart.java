/*
 * Smoke test that starts the server, finds the launcher activity declared in the manifest, brings
 * it up and writes a PNG of its window so the first screen can be checked by eye.
 */
package com.dranotor.shot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import wiskiws.WiskiWsServer;

/**
 * The start: the WiskiWS stand-in running, the launcher activity of the manifest opened under
 * Robolectric (the host), and a screenshot of what it shows saved under target/.
 * Run with: mvn -B test -Dtest=ShotStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotStart {

    @Test
    public void start() throws Exception {
        WiskiWsServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is looked up through the package manager, so the test follows whichever
        // activity the manifest marks as launcher. If there is none, launcher is null and this
        // line throws.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        View window = activity.getWindow().getDecorView();
        // The size comes from the layout done during setup. A zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes draw render real pixels into the bitmap.
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there.
        File shot = new File("target/shot-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shot started: " + launcherClass.getName() + ", screenshot at " + shot);
    }
}
