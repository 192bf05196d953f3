/*
 * Opens the subscription SQLite database at version 1 and, when the file is first created, builds
 * its table through SubscriptionRepository.
 */
package jp.ixvibex.memostocker.android.subscription;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for subscription database.
 */
public class SubscriptionDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "sub";

	private static final int DATABASE_VERSION = 1;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            context for opening db
	 */
	public SubscriptionDbHelper(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// The schema is defined by SubscriptionRepository.createTable; this helper only decides
		// when it runs.
		SubscriptionRepository.createTable(db);
	}

	/**
	 * This method is empty, so raising DATABASE_VERSION alone leaves an existing table unchanged.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
	}
}
