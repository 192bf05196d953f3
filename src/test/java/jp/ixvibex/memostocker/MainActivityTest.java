/*
 * Launches the main screen under Robolectric with no seeded memos and checks that it has a
 * toolbar, an empty memo list and a drawer whose header name reads "none".
 */
package jp.ixvibex.memostocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.ixvibex.memostocker.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        // Resets TestSupport's view-model factory before each test, so every activity here is
        // built through it afresh.
        TestSupport.resetViewModelFactory();
    }

    @Test
    public void startsOnTheEmptyMemoListWithDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the work posted during setup before the list and the drawer
        // header are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getToolbar());
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(0, list.getAdapter().getItemCount());
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        TextView name = drawer.getHeaderView(0).findViewById(R.id.name_text);
        assertEquals("none", name.getText().toString());
    }
}
