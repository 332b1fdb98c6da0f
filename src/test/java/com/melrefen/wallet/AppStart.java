/*
 * Simulates a cold launch under Robolectric, restoring shared preference files from a kept folder
 * and saving them back. It resolves the launcher activity, builds it, runs the looper for two
 * seconds of virtual time, and follows each explicit start until an activity starts nothing. That
 * last activity is laid out at 720x1280, its visible texts are printed, and its window is drawn to
 * a PNG.
 */
package com.melrefen.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrefen.wallet.base.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The app's host here (README: start command). Like a device it launches the manifest's launcher
 * activity, lets the main looper run through the splash timer, opens what the app starts, prints
 * the activity then showing with its visible texts and writes a PNG of its window. App data
 * (shared preferences) is kept in target/app-data between starts, as a device keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AppApplication.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File prefs = new File(context.getDataDir(), "shared_prefs");
        // Defaults to target/app-data; the app.data system property can point elsewhere.
        File kept = new File(System.getProperty("app.data", "target/app-data"));
        copy(kept, prefs);
        // Makes sure the folder exists, so list() below returns an array even on a first run with
        // nothing kept.
        prefs.mkdirs();
        for (String name : prefs.list()) {
            // the app has read its preferences already: have them read again from the restored files
            context.getSharedPreferences(name.replace(".xml", ""), Context.MODE_MULTI_PROCESS);
        }

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Turns the implicit MAIN/LAUNCHER intent into an explicit one naming the activity that
        // resolves it in this package.
        intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity shown = null;
        // An activity that starts nothing, or starts an intent without a component, ends the
        // chain; shown is then that last activity.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Reading the next started activity consumes it, so each intent is followed only once.
            intent = shadowOf(shown).getNextStartedActivity();
        }
        // Saved back after the chain, so whatever the run wrote is there on the next start.
        copy(prefs, kept);

        View root = shown.getWindow().getDecorView();
        // 720x1280 pixels is 360x640 dp at xhdpi's factor of 2, which matches the configured
        // qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("Showing: " + shown.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // With the default kept folder this is target/start.png.
        File png = new File(kept.getParentFile(), "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too. Empty texts and views with no on-screen area
        // are skipped, and output is depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void copy(File from, File to) throws Exception {
        File[] files = from.listFiles();
        // A missing source folder copies nothing and creates no target.
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File f : files) {
            // Only top-level entries are copied, and files with the same name are overwritten.
            Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
