/*
 * Starts MainActivity, which initialises the SDKs, and may then open a second activity named by
 * system properties with typed extras. It advances the main looper by one second, prints every
 * visible non-empty text and WebView URL, and tries to save the decor view as a PNG. Native
 * graphics mode is set so that drawing to a Canvas produces real pixels.
 */
package com.melrovio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app in its host here, Robolectric. Starts MainActivity (which initialises
 * the SDKs), then the activity named by -Dscreen with the extras of -Dextras (name:type=value,
 * type int, long, bool or string), prints the texts on the screen and writes target/screen-*.png.
 * Not part of the test run: run it by name, as the README shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without -Dscreen the launcher stays on MainActivity and builds no second activity.
        String screen = System.getProperty("screen", MainActivity.class.getName());
        if (!screen.equals(MainActivity.class.getName())) {
            Intent intent = new Intent(activity, Class.forName(screen));
            // Entries are comma-separated, so a value cannot itself contain a comma; for example
            // "id:long=7,title=abc" puts 7L under "id" and the string "abc" under "title".
            for (String extra : System.getProperty("extras", "").split(",")) {
                // An unset property splits into a single empty entry, which is skipped here.
                if (extra.isEmpty()) continue;
                // Each entry must contain '='; the name and type come from before the first '=',
                // and everything after it, further '=' signs included, is the value.
                String[] nameType = extra.substring(0, extra.indexOf('=')).split(":");
                String value = extra.substring(extra.indexOf('=') + 1);
                // A missing type suffix and an unknown type both fall through to a string extra; a
                // number that fails to parse throws NumberFormatException and ends the run.
                switch (nameType.length > 1 ? nameType[1] : "string") {
                    case "int": intent.putExtra(nameType[0], Integer.parseInt(value)); break;
                    case "long": intent.putExtra(nameType[0], Long.parseLong(value)); break;
                    case "bool": intent.putExtra(nameType[0], Boolean.parseBoolean(value)); break;
                    default: intent.putExtra(nameType[0], value);
                }
            }
            // asSubclass throws ClassCastException if the named class is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent)
                    .setup().get();
        }
        // idleFor advances the scheduler clock by one second, so delayed tasks due within that
        // second also run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen);
        print(root);
        // Keeps only the simple class name for the file name, for example "MainActivity".
        String name = screen.substring(screen.lastIndexOf('.') + 1);
        // Any RuntimeException while drawing or compressing, such as a zero-sized bitmap from an
        // unmeasured root, is printed rather than failing the run.
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; an IOException while opening or
            // writing is not caught, so it ends the run.
            File png = new File("target/screen-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== PNG: " + png.getAbsolutePath());
        } catch (RuntimeException e) {
            System.out.println("== no PNG: " + e);
        }
    }

    private static void print(View view) {
        // A view that is invisible or gone skips its whole subtree, so the printout shows only
        // visible content.
        if (view.getVisibility() != View.VISIBLE) return;
        // WebView is also a ViewGroup, so its children are still walked after its URL is printed.
        if (view instanceof WebView) System.out.println("[web page] " + ((WebView) view).getUrl());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
