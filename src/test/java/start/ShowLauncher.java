/*
 * Starts the stub server, builds the app's MainActivity in Robolectric, and watches its window's
 * decor view. It waits until some text shows, then waits another three seconds while the main
 * looper keeps running, and only then draws the view into a bitmap. visibleTexts and collect walk
 * the view tree depth first, so texts are printed in child order.
 */
package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.Await;

/**
 * The start (README): the app's launcher in Robolectric, with stubs/server up. It saves a
 * screenshot of the screen to target/start/launcher.png and prints the texts it shows. Run with
 * -Dtest=ShowLauncher; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowLauncher {
    @Test
    public void show() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Await.until returns false after about 10 s and the result is ignored, so a screen with
        // no text still gets its screenshot.
        Await.until(() -> !visibleTexts(screen).isEmpty());
        // This second wait only keeps idling the main looper in 50 ms steps for 3 s, so callbacks
        // queued after the first text can still change the screen.
        long shown = System.currentTimeMillis() + 3000;
        Await.until(() -> System.currentTimeMillis() > shown);

        // The size comes from the decor view's last layout, and createBitmap throws if either side
        // is 0.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/start/launcher.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores the quality of 100.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        System.out.println("Texts on screen:");
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }

    private static List<String> visibleTexts(View screen) {
        List<String> texts = new ArrayList<>();
        collect(screen, texts);
        return texts;
    }

    /**
     * A view that is not VISIBLE, or has no part on screen, is dropped together with its whole
     * subtree, because its children are never visited.
     */
    private static void collect(View view, List<String> texts) {
        // The Rect is thrown away; only the boolean result of getGlobalVisibleRect is used.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // Buttons and other TextView subclasses count too, and a field that shows only a hint has
        // empty text, so it is skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
