package jp.ixvibex.memostocker.android.subscription;

import jp.ixvibex.memostocker.storage.MemoRecord;

/**
 * Subscription record.
 *
 */
public class Subscription implements MemoRecord {

    /**
     * Order id.
     */
    private String orderId;

    /**
     * Product id.
     */
    private String productId;

    /**
     * State which shows if this subscription is on service.
     */
    private int state;

    /**
     * Constructor.
     *
     * @param orderId
     * 		order id
     * @param productId
     * 		product id
     * @param expire
     * 		expire
     * @param state
     * 		state
     */
    public Subscription(
            final String orderId,
            final String productId,
            final long expire,
            final int state) {
        // expire is accepted but not stored.
        super();
        this.orderId = orderId;
        this.productId = productId;
        this.state = state;
    }

    /**
     * The MemoRecord getters carry productId as title, orderId as body and state as modified. The
     * fetch task sets state to 1 for active and 0 for none.
     */
    @Override
    public String getTitle() {
        return productId;
    }

    @Override
    public String getBody() {
        return orderId;
    }

    @Override
    public int getModified() {
        return state;
    }

}
