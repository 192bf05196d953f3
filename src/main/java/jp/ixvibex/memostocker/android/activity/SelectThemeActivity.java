/*
 * Hosts the theme selection screen, but only when started for a result by the one expected caller
 * package, and only if that package passes SignatureCrypto's check. Any other start finishes at
 * once. Once the caller passes, onCreate inflates the layout and wires the toolbar to the
 * navigation graph, with themelist as the only top-level destination. It then starts the billing
 * connection of the activity-scoped MemoServiceViewModel. The toolbar field is set only there, so
 * refresh and getToolbar throw if called before it or after a rejected start. Results for request
 * code 1000 are passed to the fragment tagged FindThemeFragment.
 */
package jp.ixvibex.memostocker.android.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.ToolbarHost;
import app.memo.service.MemoServiceViewModel;
import app.security.SignatureCrypto;

import jp.ixvibex.memostocker.R;

public final class SelectThemeActivity extends AppCompatActivity implements ToolbarHost {
    private Toolbar toolbar;

    private static String logTag = "select";
    private static String callerPackage = "jp.ixvibex.theminimemo";

    static {
        new Companion(null);
    }

    // Accepts only the expected caller package whose signature matches.
    private final boolean isCallerValid() {
        // getCallingActivity is non-null only when this activity was started with
        // startActivityForResult, so a plain startActivity always fails the check.
        ComponentName caller = getCallingActivity();
        if (caller == null) {
            return false;
        } else {
            String packageName = caller.getPackageName();
            // areEqual compares null-safely, so a null package name just gives false here.
            if (!Intrinsics.areEqual((Object) callerPackage, (Object) packageName)) {
                return false;
            } else {
                // The caller is accepted only if isSignatureValid passes for its package against
                // the value decrypted from this constant with SignatureCrypto's key. The
                // decryption runs again on every check.
                return SignatureCrypto.isSignatureValid(getPackageManager(),
                        packageName,
                        SignatureCrypto.decrypt(SignatureCrypto.getSecretKey(),
                                "d2wxmmEt/Q8sR6CBY6K9Tg==\tkxjFGeeh55kJcOtt6UbLRcFSKTRSGoySodWTe4G5UTaD+YumGvXV3DFa+CuZNsKT1zJ3a0T8m1WVPq+wPdMCjMTG3HB21LXmvR83l8tK3AoYdiURa5XR4MWpHUsRHzK8Pma2E86ZSlWWKblWLl+wO2UO5KOF9OYGMf8r0zmS5tzcYL/Mya8NOgQDYnIe2P1n+A7pC6tlr71P4TyV5qQjSRppaI6ACTQ9+Sp3aUI2rYdK+KRrj/X7GXSH9UPu726hdNPBZg5PqFZfzGcaTBu+Zn+oq+n1HLJki/ekV4Fm+UTvLaP9WMLoc+bEu5jdqVVNvGnZPMf/TqcZjOLNEjc8EhybWi0ZpZ8RlLuD0osiI6SQJtPXl8i7bpeeFwvMauiXF2hTG2R/sBpO1kmM86YH3wVQoaHueDjrqz42aQY7NEKEEneAfku6TdlCoprEgsWdu37X5Am07ZnU36Lchz3NX9FdTJsUq71pv68tq8g8PjNO04WV9nY1fjzYIOejRQBNKQRE2rmLDkkd6DTp6rdyuEaBbT/K90TEQrwlUmE/Fu4ryr1Fnys9TBrd8HWPv6CQm0X6kqnLHLwOaIJ42lPtyhWKpHwQonkZehTs9Fy1g502/XCezSxzYvQ2fMeOLLSUj1FypqYkZOtrBzum5Z0F9MN5kIy6bBPF6asYculhvIObAmbq/Y9MHxBmuHVarqDCjEuk5R/+O6cykCNlo3rKY9VxKGKqNSRQIoRrrcKjHuFODhgc8FtxXqV7dCtoG4AGHS9ydLOlwtMejbo1CCYpD54JA3EoQZ692D2Jis1a6xiGRRiFUE+M1Kh0ymi1ZtgzjXxtVatoqqra1XRiKy9nz/7TNFeg6yZZiL9KID/I/uq8kuNiX+Sp53CCtLZ1A4Ecl5fFbiZwuFvJaTatRmhGovr7UtMgj+Jq3Cr4qzWGDsMPsn13QGj4xF9rYxtpuuVpvrpaCK4qXCPqeKJoGd6RUz0SDiC+sFEoN/AttQasH7jMWeKHfhS8vdC8WTTAkCaqflM8e0O+L4Ztcf1vAvurCplf8Fu8BttvB+9oEmEwhNiPxwYv3nMkNyXE2fvcjzpVaEtAO57diuVHphBDLa1DJ+FQbKajlFSrZzNa2SajOPel4BvyKuf5GeX9PIjtPDkeWyBfBrnMDQkQx/fn6hL9THahaiyZ5fvZ3m/fq7nU58I65XIswyOuNSOHt4aw2pYJZQ6I98C/2Ayr+upP1M/rGA=="));
            }
        }
    }

    @Override
    public void refresh() {
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            // Reached only if refresh runs before onCreate has set the toolbar. The call always
            // throws, so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        } else {
            // Removes every item from the toolbar menu. SettingsFragment, for one, calls this
            // through ToolbarHost once its activity is created.
            toolbar.getMenu().clear();
        }
    }

    @Override
    public boolean isSearchActive() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            return toolbar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment;
        // Only request code 1000 is rerouted, and only while a fragment tagged FindThemeFragment
        // exists. Otherwise the result takes the default path through super.
        if (requestCode == 1000) {
            fragment = getSupportFragmentManager().findFragmentByTag("FindThemeFragment");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent the activity closes before any layout is set.
        if (getIntent() == null) {
            finish();
        } else {
            // Rejected callers are logged under the tag select and finished without content, so
            // the toolbar field stays unset.
            if (!isCallerValid()) {
                Log.v(logTag, "Invalid caller");
                finish();
            } else {
                setContentView(R.layout.activity_select_theme);
                View toolbarView = findViewById(R.id.toolbar);
                Intrinsics.checkExpressionValueIsNotNull(toolbarView, "findViewById(R.id.toolbar)");
                toolbar = (Toolbar) toolbarView;
                // findNavController needs the container view from the layout set above, so
                // setContentView must come first.
                NavController navController = Navigation.findNavController(this, R.id.container);
                // With themelist as the only top-level destination, the up arrow appears on every
                // other destination. There is no drawer, so an up press the controller can't
                // handle falls back to NavigateUpListener, which always answers false.
                AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(SetsKt.setOf(Integer.valueOf(R.id.themelist)))
                        .setDrawerLayout((DrawerLayout) null)
                        .setFallbackOnNavigateUpListener(new NavigateUpListener(AlwaysFalseSupplier.INSTANCE))
                        .build();
                Intrinsics.checkExpressionValueIsNotNull(appBarConfiguration, "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
                Toolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
                    // ViewModelProviders.of(this) scopes the view model to this activity.
                    // startBillingConnection is called on every onCreate that passes the caller
                    // check, recreations included.
                    ViewModel viewModel = ViewModelProviders.of(this).get(MemoServiceViewModel.class);
                    Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th\u2026iceViewModel::class.java)");
                    ((MemoServiceViewModel) viewModel).startBillingConnection();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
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
}
