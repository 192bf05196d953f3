/*
 * Robolectric tests for MainActivity's start-up dialogs and subscription screen, and for
 * TranslateActivity, run against a local MemoServer with one account. A shadow of the analytics
 * library records calls in CALLS, which is cleared before each test. Three things decide which
 * dialog MainActivity shows first: whether the companion package is installed, the askAnalytics
 * flag, and the version count stored in statPref. Each test arranges that state before calling
 * start.
 */
package jp.ixvibex.memostocker;

import static jp.ixvibex.memostocker.TestSupport.context;
import static jp.ixvibex.memostocker.TestSupport.latestDialog;
import static jp.ixvibex.memostocker.TestSupport.showsText;
import static jp.ixvibex.memostocker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.auth.AccountStore;
import app.network.HttpTransport;
import app.security.StatPrefs;
import jp.ixvibex.memostocker.android.activity.translate.TranslateActivity;
import jp.ixvibex.memostocker.main.MainActivity;
import memoserver.MemoServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class)
public class AppJobsTest {
    private MemoServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetViewModelFactory();
        ShadowFirebaseAnalytics.CALLS.clear();
        server = TestSupport.startServer();
        server.addUser("carol@example.com", "pw");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private static SharedPreferences statPref() {
        // Opens the same statPref file that StatPrefs uses, for the boolean analytics keys it has
        // no accessors for.
        return context().getSharedPreferences("statPref", Context.MODE_PRIVATE);
    }

    private static void installCompanion() {
        PackageInfo companion = new PackageInfo();
        // Registered in the shadow package manager. Without this package, MainActivity opens with
        // the install prompt instead.
        companion.packageName = "jp.ixvibex.theminimemo";
        companion.versionCode = 3;
        shadowOf(context().getPackageManager()).installPackage(companion);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
    }

    private ListView openSubscription() {
        // Marking consent as asked and storing the largest int as the version count keeps the
        // consent and update dialogs from showing in front of the drawer.
        statPref().edit().putBoolean("askAnalytics", true).apply();
        StatPrefs.setCount(context(), Integer.MAX_VALUE);
        installCompanion();
        start();
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.subscription, 0);
        waitFor(() -> activity.findViewById(android.R.id.list) != null);
        ListView list = activity.findViewById(android.R.id.list);
        // The screen must list exactly one product, which the later tests tap at position 0.
        assertEquals(1, list.getAdapter().getCount());
        return list;
    }

    /**
     * Taps the product, waits for the progress dialog of the lookup to close and returns the
     * dialog shown after it, if any.
     */
    private Dialog tapProductAndWait() {
        ListView list = openSubscription();
        list.performItemClick(null, 0, 0);
        // The wait ends once a progress dialog has been shown and then closed, which means the
        // server lookup has finished.
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
        Dialog latest = latestDialog();
        // If the progress dialog is still the latest one, nothing followed it, so null is
        // returned.
        return latest instanceof ProgressDialog ? null : latest;
    }

    private static String messageOf(Dialog dialog) {
        // android.R.id.message is the message view of the platform alert dialog layout.
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void subscriptionListsTheProductAndItsState() {
        ListView list = openSubscription();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Row 0 must show both the not-purchased state and the product name.
        assertTrue(showsText(list.getAdapter().getView(0, null, list), context().getString(R.string.not_purchased)));
        assertTrue(showsText(list.getAdapter().getView(0, null, list), context().getString(R.string.product_extend_small)));
    }

    @Test
    public void withoutAUserTheProductAsksForTheSyncSettings() {
        ListView list = openSubscription();
        // Without a stored login, the tap asks for the sync settings straight away instead of
        // contacting the server.
        list.performItemClick(null, 0, 0);
        assertEquals(context().getString(R.string.explain_sync), messageOf(latestDialog()));
    }

    @Test
    public void theServerDecidesBetweenAlreadySubscribedAndStartingAPurchase() throws Exception {
        // Logging in and enabling analytics first lets the tap reach the server and record the
        // startPurchase event.
        new AccountStore(context(), new HttpTransport()).login("carol@example.com", "pw");
        statPref().edit().putBoolean("enableAnalytics", true).apply();
        // No dialog after the lookup means the purchase flow started.
        assertNull(tapProductAndWait());
        assertTrue(ShadowFirebaseAnalytics.CALLS.contains("event startPurchase"));

        // Once the server lists a subscription for this account, the same tap reports that the
        // account is already subscribed.
        server.addSubscription("carol@example.com", "memostorage_extension_1", "order-1", 1L << 40);
        // The first activity is finished because tapProductAndWait builds a new one through
        // openSubscription.
        activity.finish();
        assertEquals(context().getString(R.string.error_already_subscribed), messageOf(tapProductAndWait()));
    }

    @Test
    public void anUnreachableServerMeansNotAvailable() throws Exception {
        new AccountStore(context(), new HttpTransport()).login("carol@example.com", "pw");
        // Stopping the server before the tap makes the lookup fail, which shows the not-available
        // message.
        server.stop();
        assertEquals(context().getString(R.string.error_subscription_not_available), messageOf(tapProductAndWait()));
    }

    @Test
    public void withoutTheCompanionAppTheInstallDialogOpensTheStore() {
        // Without installCompanion, the first dialog is the install prompt.
        start();
        AlertDialog install = (AlertDialog) latestDialog();
        assertEquals(context().getString(R.string.install_minimemo), messageOf(install));
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The prompt's positive button opens the store with an ACTION_VIEW intent and finishes
        // MainActivity.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theConsentIsAskedOnceAndTheUpdateDialogStoresTheVersion() throws Exception {
        installCompanion();
        start();
        AlertDialog consent = (AlertDialog) latestDialog();
        CheckBox check = findCheckBox(consent);
        // The consent checkbox starts checked, so confirming enables analytics.
        assertTrue(check.isChecked());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits until the consent dialog has been replaced by the next one.
        waitFor(() -> latestDialog() != consent);
        assertTrue(statPref().getBoolean("askAnalytics", false));
        assertTrue(statPref().getBoolean("enableAnalytics", false));
        Dialog update = latestDialog();
        assertEquals(context().getString(R.string.greeting), messageOf(update));
        update.dismiss();
        waitFor(() -> true);
        // Dismissing the greeting stores the installed version code as the count.
        int installed = context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionCode;
        assertEquals(installed, StatPrefs.getCount(context()));

        activity.finish();
        // Starting again after the flags and count are stored shows no dialog at all.
        TestSupport.resetViewModelFactory();
        start();
        assertNull(latestDialog());
    }

    @Test
    public void cancellingTheConsentLeavesAnalyticsOff() {
        installCompanion();
        start();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        // Cancelling still records that consent was asked but leaves analytics disabled.
        assertTrue(statPref().getBoolean("askAnalytics", false));
        assertFalse(statPref().getBoolean("enableAnalytics", false));
    }

    private static CheckBox findCheckBox(Dialog dialog) {
        // The checkbox is the second child of the custom view's root, so reordering that layout
        // breaks this cast.
        android.view.ViewGroup content = dialog.findViewById(android.R.id.custom);
        android.view.View root = content.getChildAt(0);
        return (CheckBox) ((android.view.ViewGroup) root).getChildAt(1);
    }

    @Test
    public void translationIsNotAvailableAndItsDismissalFinishes() {
        // Shared text opens TranslateActivity, which reports that translation is not available.
        Activity translate = Robolectric.buildActivity(TranslateActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hello")).setup().get();
        Dialog message = latestDialog();
        assertEquals(context().getString(R.string.translate_not_available), messageOf(message));
        message.dismiss();
        // Dismissing the message finishes the activity.
        waitFor(translate::isFinishing);
        // Without EXTRA_TEXT, the activity finishes during setup and shows no message.
        Activity empty = Robolectric.buildActivity(TranslateActivity.class, new Intent(Intent.ACTION_SEND)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
