/*
 * Sends screen views and events to Firebase Analytics only while the boolean "enableAnalytics" in
 * the private "statPref" preferences is true. The flag is read once in the constructor, defaulting
 * to false, and the registered listener keeps it current afterwards. Screen tracking also needs
 * setActivity to have been called first. A screen call is dropped when no Activity is set or when
 * the weakly held one has been collected. Events put their category under "action_category" and
 * use the event name as the Firebase event name.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;

public class FirebaseTracker implements Tracker {
    /**
     * Weak, so holding the tracker does not keep a finished Activity alive; null until setActivity
     * runs.
     */
    private WeakReference<Activity> activityRef;
    private boolean analyticsEnabled;
    private FirebaseAnalytics firebaseAnalytics;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public FirebaseTracker(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("statPref", Context.MODE_PRIVATE);
        this.analyticsEnabled = sharedPreferences.getBoolean("enableAnalytics", false);
        // Tracks only the "enableAnalytics" key, so toggling the preference takes effect without
        // rebuilding the tracker. SharedPreferences holds its listeners weakly, so the tracker
        // keeps this one.
        this.preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if ("enableAnalytics".equals(key)) {
                    FirebaseTracker.this.analyticsEnabled = sharedPreferences.getBoolean("enableAnalytics", false);
                }
            }
        };
        sharedPreferences.registerOnSharedPreferenceChangeListener(this.preferenceListener);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override // app.analytics.Tracker
    public void trackScreen(ScreenName screenName) {
        if (this.analyticsEnabled) {
            WeakReference<Activity> activityRef = this.activityRef;
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    // A null screen class override leaves Firebase to report the Activity's own
                    // class name.
                    this.firebaseAnalytics.setCurrentScreen(activity, screenName.getValue(), null);
                }
            }
        }
    }

    @Override // app.analytics.Tracker
    public void trackEvent(EventCategory eventCategory, EventName eventName) {
        if (this.analyticsEnabled) {
            Bundle bundle = new Bundle();
            bundle.putString("action_category", eventCategory.getValue());
            this.firebaseAnalytics.logEvent(eventName.getValue(), bundle);
        }
    }
}
