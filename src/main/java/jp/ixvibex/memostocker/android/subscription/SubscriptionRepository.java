package jp.ixvibex.memostocker.android.subscription;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import jp.ixvibex.memostocker.d.storage.MemoRecord;
import jp.ixvibex.memostocker.d.storage.MemoRepository;

/**
 * Repository which fetches subscriptions from the server.
 *
 */
public class SubscriptionRepository implements MemoRepository {

	/**
	 * Constructor.
	 *
	 * @param helper
	 * 		database helper
	 */
	public SubscriptionRepository(final SubscriptionDbHelper helper) {
	}

	/**
	 * Creates table which stores subscriptions.
	 * 
	 * @param db
	 * 		database instance
	 */
	public static void createTable(final SQLiteDatabase db) {
		// order_id is the primary key, so there is at most one row per order. expire holds a whole
		// number.
		db.execSQL("CREATE TABLE subscription("
				+ "order_id text primary key,"
				+ "product_id text,"
				+ "expire integer"
				+ ")");
	}

	@Override
	public List<MemoRecord> getMemos() {
		return null;
	}

	@Override
    public void fetch(final String token, final String productId, final RepositoryCallback callback) {
        // Every call starts a new task. The result reaches the callback on the main thread.
        final SubscriptionFetchTask task = new SubscriptionFetchTask(token, productId, callback);
        task.execute();
    }

}
