/*
 * Checks SelectThemeActivity from two sides. Started with a plain intent, it refuses its caller
 * and finishes. Its theme list, hosted by a test activity with no caller check, returns the tapped
 * theme's content as EXTRA_TEXT. CheckedCallerActivity inflates the same layout and implements
 * ToolbarHost, with search always active and a refresh that only clears the toolbar menu.
 */
package jp.ixvibex.memostocker;

import static jp.ixvibex.memostocker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.ToolbarHost;
import jp.ixvibex.memostocker.android.activity.SelectThemeActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectThemeTest {
    /**
     * The screen SelectThemeActivity shows once its caller check passes: the theme list with
     * search active.
     */
    public static class CheckedCallerActivity extends AppCompatActivity implements ToolbarHost {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The list test looks up the fragment that this layout places in R.id.container.
            setContentView(R.layout.activity_select_theme);
        }

        @Override
        public Toolbar getToolbar() {
            return findViewById(R.id.toolbar);
        }

        @Override
        public boolean isSearchActive() {
            return true;
        }

        @Override
        public void refresh() {
            getToolbar().getMenu().clear();
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetViewModelFactory();
    }

    @Test
    public void theExpectedCallerIsStillRefusedWithoutTheKey() {
        ActivityController<SelectThemeActivity> controller = Robolectric.buildActivity(SelectThemeActivity.class,
                new Intent());
        // The calling component is set on the shadow before setup, because the caller is checked
        // while the activity is created. Even this component is refused when the intent is empty,
        // so the activity ends up finishing.
        shadowOf(controller.get()).setCallingActivity(new ComponentName("jp.ixvibex.theminimemo", "Caller"));
        controller.setup();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void tappingAThemeReturnsItsContent() {
        Activity activity = Robolectric.buildActivity(CheckedCallerActivity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // On each check the hosted list is measured at 480 by 1600, tall enough to lay out four
        // rows, and the wait ends when exactly four child views exist.
        waitFor(() -> {
            Fragment host = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
            list[0] = host.getView().findViewById(R.id.recycler);
            list[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 480, 1600);
            return list[0].getChildCount() == 4;
        });
        // Tapping the fourth row finishes the activity with RESULT_OK and a text extra that
        // contains the quoted word star.
        list[0].getChildAt(3).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra(Intent.EXTRA_TEXT).contains("\"star\""));
    }
}
