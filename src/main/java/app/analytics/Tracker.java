/*
 * Contract for recording analytics events and screen views, implemented by FirebaseTracker.
 */
package app.analytics;

public interface Tracker {
    void trackEvent(EventCategory eventCategory, EventName eventName);

    void trackScreen(ScreenName screenName);
}
