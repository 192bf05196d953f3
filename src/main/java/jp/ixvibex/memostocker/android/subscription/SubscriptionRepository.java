/*
 * Serves subscription records from a local SQLite table and starts server fetches. createTable
 * defines the schema, and SubscriptionDbHelper.onCreate runs it when the database is first
 * created. getMemos reads the table through that helper, while fetch passes the work to a
 * SubscriptionFetchTask whose result reaches the callback later.
 */
package jp.ixvibex.memostocker.android.subscription;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.ixvibex.memostocker.storage.MemoRecord;
import jp.ixvibex.memostocker.storage.MemoRepository;
import jp.ixvibex.memostocker.storage.StorageExtension;

/**
 * Repository which fetches subscriptions from the server.
 *
 */
public class SubscriptionRepository implements MemoRepository {

	private final SubscriptionDbHelper helper;

	/**
	 * Constructor.
	 *
	 * @param helper
	 * 		database helper
	 */
	public SubscriptionRepository(final SubscriptionDbHelper helper) {
		this.helper = helper;
	}

	/**
	 * Creates table which stores subscriptions.
	 * 
	 * @param db
	 * 		database instance
	 */
	public static void createTable(final SQLiteDatabase db) {
		// order_id is the primary key, so each order appears once, but a product may have several
		// rows.
		db.execSQL("CREATE TABLE subscription("
				+ "order_id text primary key,"
				+ "product_id text,"
				+ "expire integer"
				+ ")");
	}

	@Override
	public List<MemoRecord> getMemos() {
		// One record per product: state 1 (purchased) when the table holds it, else 2.
		final List<MemoRecord> records = new ArrayList<>();
		final SQLiteDatabase db = helper.getReadableDatabase();
		for (final StorageExtension product : StorageExtension.values()) {
			final Cursor cursor = db.query("subscription", new String[] {"order_id"},
					"product_id=?", new String[] {product.getValue()}, null, null, null);
			// Only the first matching row counts, and the cursor closes before the next product is
			// queried. For example, a row with order o1 gives (o1, product, 1), and no row gives
			// (null, product, 2).
			final String orderId = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
			records.add(new Subscription(orderId, product.getValue(), 0, orderId != null ? 1 : 2));
		}
		return records;
	}

	@Override
    public void fetch(final String token, final String productId, final RepositoryCallback callback) {
        // A fresh task is built on each call, since an AsyncTask instance can execute only once.
        final SubscriptionFetchTask task = new SubscriptionFetchTask(token, productId, callback);
        task.execute();
    }

}
