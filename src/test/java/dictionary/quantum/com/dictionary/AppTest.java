/*
 * Drives the whole app under Robolectric, starting from the launcher intent and moving between
 * screens only through started intents, clicks, menu actions and back key events. The static
 * helpers form a chain: start runs the launcher activity and builds MainActivity, tab finds a
 * fragment's view, and search types into it and idles the looper so the list lays out. Details,
 * pick and next then follow whatever intent each action started. Tests assert visible text,
 * colours, clipboard contents or database state, querying DatabaseManager directly only for
 * favourites and the add path. They rely on the dictionary data the app ships with, such as apple
 * mapping to سیب.
 */
package dictionary.quantum.com.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each feature run from the launcher activity, as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the app from its launcher intent and lets the splash animation run to its end. */
    static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // Builds whatever activity the manifest marks as the launcher; the assertions below expect
        // it to finish itself and hand over to the next started activity.
        Activity splash = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The host's frames advance the clock past the end of the two-second animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The launcher activity must finish itself and request the fade_in enter transition when
        // it leaves.
        assertTrue(splash.isFinishing());
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        // The result is returned as MainActivity, so a different started activity fails here with
        // a ClassCastException.
        return next();
    }

    /** Builds the activity that the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() {
        // getNextStartedActivity consumes one recorded start per call; if nothing was started,
        // build fails on the null intent. The cast is unchecked, so a wrong type only fails where
        // the caller uses the result.
        return (T) build(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static Activity build(Intent intent) {
        try {
            // The class comes from the intent's component, so only explicit intents can be
            // followed here.
            Class<? extends Activity> c =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, resume and visible, as a system
            // launch would, and passes the intent so the activity's getIntent sees its extras.
            Activity activity = Robolectric.buildActivity(c, intent).setup().get();
            // Runs tasks queued on the main looper during startup so callers see the settled
            // screen.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A component naming a class absent from the classpath fails the test, sparing every
            // helper a checked exception.
            throw new AssertionError(e);
        }
    }

    static View tab(MainActivity main, Class<?> tab) {
        // Fragments are matched by class, not page position. With two pages and the pager's
        // default offscreen limit, both tabs exist at once.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        // Fails when no added fragment has the requested class.
        throw new AssertionError(tab + " not shown");
    }

    /** Types text into the tab's search box and returns its laid-out list. */
    static ListView search(View tab, String text) {
        ((EditText) tab.findViewById(R.id.search)).setText(text);
        // Idling runs work queued by the text change and by layout, so the row views exist when
        // callers read them.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) tab.findViewById(R.id.listview);
    }

    static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only direct TextView children are read, in on-screen order; rows not laid out are
            // absent.
            if (list.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) list.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    static DetailsActivity details(Class<?> tab, String text) {
        // Each call launches the app anew, searches, and clicks the first visible row, then builds
        // the started details screen.
        search(tab(start(), tab), text).getChildAt(0).performClick();
        return next();
    }

    static Activity pick(Activity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // Every menu item finishes the screen it was chosen on, which is checked before following
        // the new intent.
        assertTrue(activity.isFinishing());
        return next();
    }

    static void pressBack(Activity activity) {
        // A down and an up event together make a full back press; the activity reacts to the up of
        // a tracked down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Every screen tested here must finish on back.
        assertTrue(activity.isFinishing());
    }

    static String field(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
        // The tab strip shows previous, current and next titles; on the first page the previous
        // title is empty, hence the leading empty string.
        assertEquals(Arrays.asList("", "English search", "Persian search"), tabs);
        // Items are checked by index, so reordering menu_detail breaks this.
        assertEquals(Arrays.asList("Contact us", "Settings", "About"), Arrays.asList(
                toolbar.getMenu().getItem(0).getTitle().toString(),
                toolbar.getMenu().getItem(1).getTitle().toString(),
                toolbar.getMenu().getItem(2).getTitle().toString()));
    }

    @Test
    public void englishSearchListsWordsStartingWithThePrefixSortedIgnoringCase() {
        View tab = tab(start(), Tab1.class);
        // Matching is a case-insensitive prefix, and sorting ignores case: Ap finds April, which
        // sorts last, while ape follows apartment.
        assertEquals(Arrays.asList("apartment", "ape", "apology", "apple", "April"), texts(search(tab, "Ap")));
        // Multi-word entries match on their start too.
        assertEquals(Arrays.asList("good", "good morning"), texts(search(tab, "good")));
        // An empty query shows no rows rather than the whole dictionary.
        assertEquals(0, search(tab, "").getCount());
    }

    @Test
    public void persianSearchListsTranslationsStartingWithThePrefix() {
        // The Persian tab matches and shows translations; rows are sorted here because the test
        // fixes no order.
        List<String> rows = texts(search(tab(start(), Tab2.class), "آب"));
        Collections.sort(rows);
        assertEquals(Arrays.asList("آب", "آبی"), rows);
    }

    @Test
    public void detailsShowTheEnglishWordAboveItsTranslationFromEitherTab() {
        // The trailing space narrows the search to good morning alone, so the first row opens it.
        // word1 holds the English, word2 the translation.
        DetailsActivity details = details(Tab1.class, "good ");
        assertEquals("good morning", field(details, R.id.word1));
        assertEquals("صبح بخیر", field(details, R.id.word2));
        // From the Persian tab, English still sits in word1, so the screen's layout does not
        // depend on which tab opened it.
        details = details(Tab2.class, "آبی");
        assertEquals("blue", field(details, R.id.word1));
        assertEquals("آبی", field(details, R.id.word2));
    }

    @Test
    public void eachCopyButtonPutsItsWordOnTheClipboard() {
        DetailsActivity details = details(Tab1.class, "blue");
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each button replaces the primary clip, so the second check sees only the translation.
        details.findViewById(R.id.btnCopy1).performClick();
        assertEquals("blue", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        details.findViewById(R.id.btnCopy2).performClick();
        assertEquals("آبی", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void favoriteToggleStoresTheWordAndShowsOnTheNextSearch() {
        DetailsActivity details = details(Tab1.class, "apple");
        ToggleButton toggle = (ToggleButton) details.findViewById(R.id.toggleButton);
        // apple starts unfavourited in the shipped data; clicking stores it, and getFavoriteById
        // returns its translation.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        ArrayList<String> favorites = new ArrayList<>();
        details.db.getFavorite(favorites);
        assertEquals(Collections.singletonList("apple"), favorites);
        assertEquals("سیب", details.db.getFavoriteById("apple"));

        // Opening the same entry from the Persian tab reads the stored flag, so the toggle starts
        // checked; clicking again removes it.
        details = details(Tab2.class, "سیب");
        toggle = (ToggleButton) details.findViewById(R.id.toggleButton);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        favorites.clear();
        details.db.getFavorite(favorites);
        assertTrue(favorites.isEmpty());
        // A later visit from the English tab shows the removal persisted.
        assertFalse(((ToggleButton) details(Tab1.class, "apple").findViewById(R.id.toggleButton)).isChecked());
    }

    @Test
    public void nightModeFromSettingsDarkensListsRowsAndDetails() {
        Activity from = start();
        // Runs Night, then Day. The second pass opens Settings from the details screen and checks
        // the earlier choice was kept, then undone.
        for (boolean night : new boolean[]{true, false}) {
            Setting setting = (Setting) pick(from, R.id.action_settings1);
            RadioGroup mood = (RadioGroup) setting.findViewById(R.id.mood);
            // The group shows the current mood: Day on the first pass, Night on the second.
            assertEquals(night ? R.id.day : R.id.night, mood.getCheckedRadioButtonId());
            setting.findViewById(night ? R.id.night : R.id.day).performClick();
            // Back starts a new MainActivity, whose tabs are built in the chosen mood.
            pressBack(setting);
            ListView list = search(tab((MainActivity) next(), Tab1.class), "apple");
            assertEquals(night, isBlack(list));
            // In Night mode rows use light grey text, rgb 220, 220, 220; in Day mode they must
            // not.
            assertEquals(night, ((TextView) list.getChildAt(0)).getCurrentTextColor() == Color.rgb(220, 220, 220));
            list.getChildAt(0).performClick();
            // The started details screen becomes the activity the next pass opens Settings from.
            from = next();
            // Night details have a black root layout and white word1 text.
            assertEquals(night, isBlack(from.findViewById(R.id.LinearLayout1)));
            assertEquals(night, ((TextView) from.findViewById(R.id.word1)).getCurrentTextColor() == Color.WHITE);
        }
    }

    /**
     * True only for a ColorDrawable background of exactly black; any other drawable counts as not
     * black.
     */
    static boolean isBlack(View view) {
        return view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == Color.BLACK;
    }

    @Test
    public void contactUsAndAboutOpenFromBothMenusAndBackGoesToAFreshMain() {
        // Covers Contact us and About, each opened from MainActivity and from details: four runs
        // in all.
        for (int item : new int[]{R.id.action_settings, R.id.action_settings2}) {
            for (boolean fromDetails : new boolean[]{false, true}) {
                Activity screen = pick(fromDetails ? details(Tab1.class, "apple") : start(), item);
                boolean contactUs = item == R.id.action_settings;
                assertEquals(contactUs ? ContactUsActivity.class : AboutActivity.class, screen.getClass());
                // The first TextView under the content root must hold the screen's text resource.
                assertEquals(screen.getString(contactUs ? R.string.contact_us_text : R.string.about_text),
                        texts((ViewGroup) screen.findViewById(android.R.id.content)).get(0));
                pressBack(screen);
                // Back on either screen starts a fresh MainActivity rather than returning to the
                // finished one.
                assertTrue(next() instanceof MainActivity);
            }
        }
    }

    @Test
    public void backAndTheToolbarArrowOnDetailsOpenAFreshMain() {
        DetailsActivity details = details(Tab1.class, "apple");
        pressBack(details);
        assertTrue(next() instanceof MainActivity);
        details = details(Tab1.class, "apple");
        Toolbar toolbar = (Toolbar) details.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child. Clicking it must finish
        // details and start a new MainActivity, as back does.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(details.isFinishing());
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void addAndDisplayWorkOnTheDatabaseTheAppCopied() {
        MainActivity main = start();
        // A separate DatabaseManager must call createDatabase and then open before use. Its add is
        // visible to the tab's search, so both read the same database.
        DatabaseManager db = new DatabaseManager(main);
        db.createDatabase();
        db.open();
        db.add("zebra", "گورخر");
        assertEquals(Collections.singletonList("zebra"), texts(search(tab(main, Tab1.class), "zeb")));
        // display takes a row and a column: row 1 holds April, with English in column 0 and
        // Persian in column 1.
        assertEquals("April", db.display(1, 0));
        assertEquals("آوریل", db.display(1, 1));
    }
}
