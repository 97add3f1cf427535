/*
 * Provides shared steps for the app's Robolectric tests, which extend this class. Before each
 * test, the shared DataSingletonHelper object is discarded. The helpers advance the main looper in
 * small clock steps with short real sleeps so that work on other threads can finish. Other helpers
 * click views, follow the activity that was started last, write solid-colour JPEG files and search
 * the view tree for a given view type.
 */
package pixelate.pics.studio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nispok.snackbar.Snackbar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import pixelate.pics.studio.helpers.DataSingletonHelper;

/**
 * Shared steps of the app's tests: a fresh DataSingletonHelper, idling the main looper while
 * worker threads finish, and made pictures.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Sets the static INSTANCE field to null through reflection, so that selectedUri, selectedGrid
     * and selectedFile written in one test are not seen in the next.
     */
    @Before
    public void resetSharedChoice() throws Exception {
        Field instance = DataSingletonHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Lets posted work, layout passes and finished worker tasks run. */
    public static void idle() {
        // The condition is always true, but checks only start after five rounds, so this still
        // runs six rounds, or 120 ms of looper time.
        waitUntil(() -> true);
    }

    /**
     * Runs up to 300 rounds. Each round moves the main looper clock forward 20 ms and then sleeps
     * 5 ms of real time. That gives at most 6 s of looper time before the test fails.
     */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Skipping the first five rounds means posted work still runs even when the condition
            // is already true at the start.
            if (i > 4 && condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes a test failure instead of a checked exception.
                throw new AssertionError(e);
            }
        }
        fail("condition not met");
    }

    public static void click(View view) {
        view.performClick();
        // Lets dialogs, started activities and background results from the click settle before the
        // caller checks them.
        idle();
    }

    /** The activity that `from` started last, checked to be `type`, created and resumed. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes the intent off the queue of started activities, so each started activity is
        // returned once; a call with nothing queued fails on the null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the same intent so its extras arrive, then taken through setup to the resumed
        // state.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /**
     * Fills a bitmap with one colour and writes it as a JPEG at quality 90, replacing any file of
     * the same name.
     */
    public static File jpeg(File dir, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static File jpeg(File dir, String name) throws Exception {
        return jpeg(dir, name, 120, 90, Color.BLUE);
    }

    /** The snackbar shown over the activity, or null. */
    public static Snackbar snackbar(Activity activity) {
        // Starts from the decor view so that views added over the content are searched too.
        return find(activity.getWindow().getDecorView(), Snackbar.class);
    }

    /**
     * Searches depth first: the view itself is checked before its children, and the first match in
     * child order wins. Returns null if nothing matches.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test is part of the loop condition, so a view without children ends the
        // loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
