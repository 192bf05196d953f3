/*
 * Drives MainActivity through the theme screens against the in-memory MemoServer. Its catalog
 * holds a free theme, Ocean, and Forest, priced theme_price_1. The screens are the drawer's theme
 * list, the find screen listing the server's themes, and a theme's detail with its download or
 * purchase button. Each helper opens one screen and waits until its RecyclerView shows the
 * expected number of rows, so every step builds on the one before. Downloads are checked through
 * DownloadedThemeDAOImpl.
 */
package jp.ixvibex.memostocker;

import static jp.ixvibex.memostocker.TestSupport.context;
import static jp.ixvibex.memostocker.TestSupport.showsText;
import static jp.ixvibex.memostocker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.memo.service.MemoServiceViewModel;
import app.theme.data.DownloadedThemeDAOImpl;
import app.theme.data.ThemeDbHelper;
import jp.ixvibex.memostocker.main.MainActivity;
import memoserver.MemoServer;

import androidx.lifecycle.ViewModelProviders;

@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {
    private MemoServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Done before the activity is built, so its view models belong to this test's Application
        // and not to one from an earlier test.
        TestSupport.resetViewModelFactory();
        server = TestSupport.startServer();
        server.addTheme(1, "Ocean", "Umi", "free", "{\"name\":\"ocean\",\"background\":\"#E1F5FE\"}");
        server.addTheme(2, "Forest", "Mori", "theme_price_1", "{\"name\":\"forest\",\"background\":\"#E8F5E9\"}");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity queued on the main looper while it started.
        waitFor(() -> true);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * The list of the screen on top, laid out once it shows the given number of rows.
     */
    private RecyclerView laidOutList(int rows) {
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            // The fragment in container keeps the screens in its child manager, whose primary
            // navigation fragment is the one on top. It is looked up again on each poll because
            // the top screen changes.
            Fragment top = host.getChildFragmentManager().getPrimaryNavigationFragment();
            found[0] = top == null || top.getView() == null ? null : top.getView().findViewById(R.id.recycler);
            if (found[0] == null) {
                return false;
            }
            RecyclerView list = found[0];
            // Measured and laid out by hand at 480 by 1600 on every poll, since a RecyclerView
            // creates row views only during layout and rows may arrive late.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            // Waits for exactly this many rows, so a list still filling, or an older screen, keeps
            // it waiting.
            return list.getChildCount() == rows;
        });
        return found[0];
    }

    private RecyclerView openThemes(int rows) {
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.themelist, 0);
        waitFor(() -> true);
        return laidOutList(rows);
    }

    private RecyclerView openFind() {
        openThemes(4);
        // The find action is taken from the theme list, which shows four rows.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_find_theme, 0);
        return laidOutList(2);
    }

    private void openDetail(int row) {
        openFind().getChildAt(row).performClick();
        // Waits until a purchase_button view can be found, which marks the detail screen as shown.
        waitFor(() -> activity.findViewById(R.id.purchase_button) != null);
    }

    @Test
    public void themeListShowsTheBuiltInThemesWithImages() {
        RecyclerView list = openThemes(4);
        String[] names = {"Default", "Droid", "Usausa", "Star"};
        for (int i = 0; i < 4; i++) {
            assertTrue(showsText(list.getChildAt(i), names[i]));
        }
        ImageView image = list.getChildAt(1).findViewById(R.id.image);
        // waitFor acts as the assertion here: it fails after ten seconds if the image never
        // arrives.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void findListsThePublicThemesWithTheirStatus() {
        RecyclerView list = openFind();
        // Rows follow the order of the server's catalog, which a LinkedHashMap keeps as added:
        // Ocean first with the free label, Forest second with the label for theme_price_1.
        assertTrue(showsText(list.getChildAt(0), "Ocean"));
        assertTrue(showsText(list.getChildAt(0), context().getString(R.string.ticket_free)));
        assertTrue(showsText(list.getChildAt(1), "Forest"));
        assertTrue(showsText(list.getChildAt(1), context().getString(R.string.ticket_1)));
        ImageView image = list.getChildAt(0).findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void aFreeThemeDownloadsAndShowsAsDownloaded() throws Exception {
        openDetail(0);
        assertEquals("Ocean", activity.getToolbar().getTitle().toString());
        Button download = activity.findViewById(R.id.download_button);
        assertTrue(download.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.purchase_button).getVisibility());
        download.performClick();
        // After the download the find list is shown again, with Ocean's row now marked as
        // downloaded.
        RecyclerView find = laidOutList(2);
        assertTrue(showsText(find.getChildAt(0), context().getString(R.string.downloaded)));
        // Downloaded themes are keyed by theme id, so Ocean's record is under 1, and its file
        // holds the theme text the server handed out.
        String file = new DownloadedThemeDAOImpl(new ThemeDbHelper(context()), context()).getThemes().get(1).getFile();
        assertTrue(new DownloadedThemeDAOImpl(new ThemeDbHelper(context()), context()).fetchTheme(file).contains("ocean"));

        activity.onBackPressed();
        RecyclerView themes = laidOutList(5);
        // Back on the theme list, Ocean comes after the four built-in themes as the fifth row.
        assertTrue(showsText(themes.getChildAt(4), "Ocean"));
    }

    @Test
    public void aPaidThemeIsDownloadedOnlyOnceTheStoreReportsItsPurchase() {
        openDetail(1);
        Button purchase = activity.findViewById(R.id.purchase_button);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        assertFalse(purchase.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.download_button).getVisibility());
        purchase.performClick();
        waitFor(() -> true);
        DownloadedThemeDAOImpl themes = new DownloadedThemeDAOImpl(new ThemeDbHelper(context()), context());
        assertTrue(themes.getThemes().isEmpty());

        // The server's download route opens a paid theme only for a purchase token it knows, so
        // the token is added before the test BillingClient reports the purchase.
        server.addPurchaseToken("token-1");
        MemoServiceViewModel app = ViewModelProviders.of(activity).get(MemoServiceViewModel.class);
        app.getBillingClient().reportPurchase("theme_price_1", "token-1");
        // Waits for the find list to show again; Forest, id 2, is then stored.
        laidOutList(2);
        assertNotNull(themes.getThemes().get(2));
    }
}
