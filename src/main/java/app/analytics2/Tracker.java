package app.analytics2;

import app.analytics.EventCategory;
import app.analytics.EventName;
import app.analytics.ScreenName;

/**
 * Implementations may drop a call without recording anything.
 */
public interface Tracker {
    void trackEvent(EventCategory eventCategory, EventName eventName);

    void trackScreen(ScreenName screenName);
}
