/*
 * Main screen host: wires the navigation drawer and toolbar to the NavController of the container
 * view, keeps the drawer header in step with the user, and manages a banner ad across the
 * lifecycle. In onCreate the shared MemoServiceViewModel's UserInfo LiveData is observed and
 * updateUserState is called. Each emitted state rebinds the header through updateUser and
 * bindUser. The header button then opens the login destination or a LogoutDialog, whose OK leads
 * back to logout on the same view model. It also acts as a ToolbarHost.
 */
package jp.ixvibex.memostocker.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import app.ui.ToolbarHost;
import app.auth.model.UserInfo;
import app.memo.service.MemoServiceViewModel;

import java.util.Set;

import jp.ixvibex.memostocker.R;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainActivity extends AppCompatActivity implements ToolbarHost  {

    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private AdView adView;
    private MemoServiceViewModel viewModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSharedPreferences(
                Prefs.keys.getStatPrefName(), MODE_PRIVATE);

        NavController navController = Navigation.findNavController(this, R.id.container);

        navigationView = findViewById(R.id.navigation_view);
        NavigationUI.setupWithNavController(navigationView, navController);

        drawerLayout = findViewById(R.id.layout_drawer);

        toolbar = findViewById(R.id.toolbar);

        // Top-level destinations: on these four screens the toolbar shows the drawer icon instead
        // of an Up arrow.
        Set destinations = SetsKt.setOf(new Integer[] {
                Integer.valueOf(R.id.itemlist),
                Integer.valueOf(R.id.themelist),
                Integer.valueOf(R.id.subscription),
                Integer.valueOf(R.id.settings)
        });

        AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(destinations);

        builder.setDrawerLayout(drawerLayout);

        // When the NavController cannot handle Up, the decision passes to NavigateUpFallback
        // through NavConfigCallback, which unboxes its Boolean result.
        builder.setFallbackOnNavigateUpListener(new NavConfigCallback(NavigateUpFallback.INSTANCE));

        AppBarConfiguration appBarConfiguration = builder.build();

        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);

        viewModel = ViewModelProviders.of(this).get(MemoServiceViewModel.class);
        // Each UserInfo emitted by the view model rebinds the drawer header through updateUser.
        viewModel.getUserState().observe(this, new Observer<UserInfo>() {
            @Override
            public final void onChanged(UserInfo userInfo) {
                updateUser(MainActivity.this, userInfo);
            }
        });

        viewModel.updateUserState();
        viewModel.startBillingConnection();
        viewModel.setTrackerActivity(this);

        adView = findViewById(R.id.adView);
        // Create an ad request.
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("106A4AACD75DA9DB6D9A8297F83BD270");
        AdRequest adRequest = requestBuilder.build();
        // The ad view may be absent from the layout, so every ad call in this class is guarded by
        // a null check.
        if (adView != null) {
            adView.loadAd(adRequest);
        }

    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy so it is released while the activity is
        // still alive.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause comes before super.onPause and resume comes after super.onResume, so the ad only
        // runs while the activity is fully in the foreground.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * Static accessor the login click listener uses to reach the drawer.
     */
    public static final DrawerLayout getDrawerLayout(MainActivity activity) {
        return activity.drawerLayout;
    }

    /**
     * Fills header view 0 of the navigation view from userInfo. A valid user gets the user id, a
     * logout label and the logout listener; otherwise it shows the user_none text, a login label
     * and the login listener. The single button swaps its listener on each call, so the latest
     * state decides what a tap does.
     */
    private final void bindUser(UserInfo userInfo) {
        View header = navigationView.getHeaderView(0);
        TextView nameText = header.findViewById(R.id.name_text);
        Button button = header.findViewById(R.id.login_button);
        boolean loggedIn = userInfo.isValid();
        View.OnClickListener listener;
        if (loggedIn) {
            nameText.setText(userInfo.getUserId());
            button.setText(this.getString(R.string.logout));
            listener = this.logoutClickListener;
        } else {
            nameText.setText(this.getString(R.string.user_none));
            button.setText(this.getString(R.string.login));
            listener = this.loginClickListener;
        }

        button.setOnClickListener(listener);
    }

    /**
     * Static bridge called by the user-state observer; it only forwards to bindUser.
     */
    public static final void updateUser(MainActivity activity, UserInfo userInfo) {
        activity.bindUser(userInfo);
    }

    public final void logout() {
        viewModel.logout();
    }

    private final View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Closes the drawer before navigating to the login destination through the global
            // action.
            getDrawerLayout(MainActivity.this).closeDrawers();
            Navigation.findNavController(MainActivity.this, R.id.container).navigate(R.id.action_global_login);
        }
    };
    private final View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Shows the confirmation dialog instead of logging out directly; the actual logout
            // runs from LogoutDialog's OK button.
            LogoutDialog.COMPANION.newInstance().show(MainActivity.this.getSupportFragmentManager(), null);
        }
    };


    /**
     * Names of the preference file and the analytics keys. PrefKeys is a single instance reached
     * through keys, and its strings are fixed in the static initializer.
     */
    public interface Prefs {
        PrefKeys keys = PrefKeys.INSTANCE;

        public static final class PrefKeys {
            private static String askAnalyticsKey;
            private static String enableAnalyticsKey;
            private static String statPrefName;
            static final  PrefKeys INSTANCE;

            public final String getAskAnalyticsKey() {
                return askAnalyticsKey;
            }

            public final String getEnableAnalyticsKey() {
                return enableAnalyticsKey;
            }

            public final String getStatPrefName() {
                return statPrefName;
            }

            private PrefKeys() {
            }

            static {
                askAnalyticsKey = "askAnalytics";
                enableAnalyticsKey = "enableAnalytics";
                statPrefName = "statPref";
                INSTANCE = new MainActivity.Prefs.PrefKeys();
            }
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void refresh() {
        // Refreshing only empties the toolbar menu.
        getToolbar().getMenu().clear();
    }

    @Override
    public boolean isSearchActive() {
        return false;
    }

    static {
        new Companion(null);
    }
}
