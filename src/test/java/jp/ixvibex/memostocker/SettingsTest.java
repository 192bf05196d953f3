/*
 * Checks the usage-statistics switch, which is stored as enableAnalytics in the statPref shared
 * preferences, from both the drawer's settings screen and SettingActivity. It also checks that
 * screen names reach Firebase Analytics only while the switch is on. ShadowFirebaseAnalytics
 * records each setCurrentScreen call as "screen NAME", and screensLogged counts those entries.
 */
package jp.ixvibex.memostocker;

import static jp.ixvibex.memostocker.TestSupport.context;
import static jp.ixvibex.memostocker.TestSupport.showsText;
import static jp.ixvibex.memostocker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.ixvibex.memostocker.android.activity.preference.SettingActivity;
import jp.ixvibex.memostocker.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class)
public class SettingsTest {
    private static final String SWITCH_TITLE = "Send usage statistics";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetViewModelFactory();
        // The shadow's list is static and shared across tests, so it is emptied before each one.
        ShadowFirebaseAnalytics.CALLS.clear();
    }

    private static SharedPreferences statPref() {
        return context().getSharedPreferences("statPref", Context.MODE_PRIVATE);
    }

    private static long screensLogged(String screen) {
        return ShadowFirebaseAnalytics.CALLS.stream().filter(("screen " + screen)::equals).count();
    }

    /**
     * Selecting the settings item through the drawer menu opens the settings inside the main
     * activity's container.
     */
    private static MainActivity openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.settings, 0);
        return activity;
    }

    private static RecyclerView preferenceList(MainActivity activity) {
        RecyclerView[] list = new RecyclerView[1];
        // The preference list lives in the primary navigation fragment of the container's child
        // manager, which may have no view yet. The wait ends once the list, laid out at 480 by
        // 800, shows its single row.
        waitFor(() -> {
            Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            Fragment top = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (top == null || top.getView() == null) {
                return false;
            }
            list[0] = top.getView().findViewById(R.id.recycler_view);
            list[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 480, 800);
            return list[0].getChildCount() == 1;
        });
        return list[0];
    }

    @Test
    public void theSettingsScreenSwitchesAnalyticsInStatPref() {
        RecyclerView list = preferenceList(openSettings());
        assertTrue(showsText(list.getChildAt(0), SWITCH_TITLE));
        list.getChildAt(0).performClick();
        // One click turns the switch on, so the stored value reads true even though false is
        // passed as the default.
        assertTrue(statPref().getBoolean("enableAnalytics", false));
    }

    @Test
    public void settingActivityShowsTheSameSwitch() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // measure(0, 0) passes unspecified specs; the row is then built straight from the adapter,
        // and clicking item 0 flips the same preference.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(showsText(row, SWITCH_TITLE));
        list.performItemClick(row, 0, 0);
        assertTrue(statPref().getBoolean("enableAnalytics", false));
    }

    @Test
    public void screensReachAnalyticsOnlyWhileItIsOnAndTheSwitchActsAtOnce() {
        MainActivity activity = openSettings();
        RecyclerView list = preferenceList(activity);
        // With the switch off, no memoList screen has been logged; once it is on, moving to the
        // theme list must log exactly one themeList screen.
        assertEquals(0, screensLogged("memoList"));
        list.getChildAt(0).performClick();
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.themelist, 0);
        waitFor(() -> screensLogged("themeList") == 1);

        // the switch must still act after a garbage collection
        System.gc();
        // Writing the preference directly, not through the screen, must stop logging before the
        // next navigation, so going to the item list adds no memoList screen.
        statPref().edit().putBoolean("enableAnalytics", false).apply();
        drawer.getMenu().performIdentifierAction(R.id.itemlist, 0);
        waitFor(() -> true);
        assertEquals(0, screensLogged("memoList"));
    }
}
