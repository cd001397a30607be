package dictionary.quantum.com.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerTabStrip;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every job run from the launcher activity, as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the app from its launcher intent and lets the splash animation run to its end. */
    static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The host's frames advance the clock past the end of the two-second animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        return next();
    }

    /** Builds the activity that the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() {
        return (T) build(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static Activity build(Intent intent) {
        try {
            Class<? extends Activity> c =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(c, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) list.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    /** The start command: prints the screen the app lands on. */
    @Test
    public void startLandsOnMainWithTwoTabsAndTheMenu() {
        MainActivity main = start();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.pager);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof PagerTabStrip) tabs = texts((ViewGroup) pager.getChildAt(i));
        }
        System.out.println(main.getClass().getSimpleName() + " | " + toolbar.getTitle() + " | tabs " + tabs);
        assertEquals("Dictionary", toolbar.getTitle());
        assertEquals(Arrays.asList("", "English search", "Persian search"), tabs);
        assertEquals(Arrays.asList("Contact us", "Settings", "About"), Arrays.asList(
                toolbar.getMenu().getItem(0).getTitle().toString(),
                toolbar.getMenu().getItem(1).getTitle().toString(),
                toolbar.getMenu().getItem(2).getTitle().toString()));
    }
}
