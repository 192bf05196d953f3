package jp.ixvibex.memostocker.android.stub;

import jp.ixvibex.memostocker.marker.Marker;

/**
 * Empty implementation of {@link Marker}.
 */
public class NullSubscriptionSource implements Marker {


    /**
     * Constructor.
     */
    public NullSubscriptionSource() {
    }

}
