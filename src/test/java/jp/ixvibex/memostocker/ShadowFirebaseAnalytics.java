/*
 * Replaces two FirebaseAnalytics methods under Robolectric, so each screen or event call is
 * appended to the static CALLS list as "screen NAME" or "event NAME"; tests read and clear that
 * list themselves.
 */
package jp.ixvibex.memostocker;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what reaches Firebase Analytics, which collects nothing under Robolectric.
 */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {
    public static final List<String> CALLS = new ArrayList<>();

    @Implementation
    protected void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        CALLS.add("screen " + screenName);
    }

    @Implementation
    protected void logEvent(String name, Bundle params) {
        CALLS.add("event " + name);
    }
}
