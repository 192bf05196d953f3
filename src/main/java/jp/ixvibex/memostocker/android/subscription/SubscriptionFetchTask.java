/*
 * Fetches one product's subscription from the server on a background thread, sending the token as
 * a bearer authorization header, and reports to the repository callback on the main thread. On
 * success doInBackground yields a filled Subscription with state 1. On HTTP 404 or an empty
 * results array it yields an empty one with null ids and state 0. For any other status, a missing
 * entity, or an IO, protocol or JSON failure it yields null. onPostExecute turns null into
 * onError(-1) and any record into onMemo.
 */
package jp.ixvibex.memostocker.android.subscription;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import jp.ixvibex.memostocker.storage.MemoRecord;
import jp.ixvibex.memostocker.storage.MemoRepository;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ServerSetting;

/**
 * This class runs fetching task.
 */
class SubscriptionFetchTask extends AsyncTask<Void, Void, MemoRecord> {

	private MemoRepository.RepositoryCallback callback;

	private String token;

	private String productId;

	/**
	 * Constructor.
	 *
	 * @param token
	 * 		token
     * @param productId
     *          product id
	 * @param callback
	 * 		receiver
	 */
	public SubscriptionFetchTask(
		final String token,
        final String productId,
		final MemoRepository.RepositoryCallback callback) {
		this.token = token;
        this.productId = productId;
		this.callback = callback;
	}

	@Override
	protected MemoRecord doInBackground(Void... params) {
		final HttpGet httpGet = new HttpGet(ServerSetting.resolve(
			String.format("https://api.example/memo/api/1/subscription?productId=%s", productId)));
		httpGet.setHeader("authorization", "bearer " + token);
		final HttpClient httpClient = new DefaultHttpClient();
		String body;
		try {
			final HttpResponse response = httpClient.execute(httpGet);
			final StatusLine status = response.getStatusLine();
			if (status != null) {
				final int code = status.getStatusCode();
				if (code == HttpStatus.SC_OK) {
					final HttpEntity entity = response.getEntity();
					if (entity != null) {
						body = EntityUtils.toString(entity, "UTF-8");
					} else {
						return null;
					}
				} else if (code == HttpStatus.SC_NOT_FOUND) {
                    // Not-found counts as a valid answer meaning no subscription, so it reaches
                    // onMemo rather than onError.
                    return new Subscription(null, null, 0, 0);
                } else {
					return null;
                }
			} else {
				return null;
			}
		} catch (ClientProtocolException e) {
			return null;
		} catch (IOException e) {
			Log.e("Fetch task", "IO Exception on execute", e);
			return null;
		}

		Log.v("Fetch task", "body is " + body);
		try {
			final JSONObject object = new JSONObject(body);
			final JSONArray results = object.getJSONArray("results");
            // An empty list is treated like a 404 and yields the same empty record.
            if (results.length() == 0) {
                return new Subscription(null, null, 0, 0);
            }
            // Only the first element is read; any further entries are ignored.
            final JSONObject subObject = results.getJSONObject(0);
            final String orderId = subObject.getString("orderId");
            // This local takes the server's value and shadows the field used to build the request.
            final String productId = subObject.getString("productId");
            final long expire = subObject.getLong("expireAt");
            // A missing orderId, productId or expireAt throws JSONException, which leads to the
            // null return below.
            return new Subscription(orderId, productId, expire, 1);
		} catch (JSONException e) {
			Log.e("Fetch task", "JSON Exception", e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(MemoRecord record) {
		super.onPostExecute(record);
		// Every failure path in doInBackground ends as null, so the callback gets onError(-1) with
		// no further detail.
		if (record != null) {
			callback.onMemo(record);
		} else {
			callback.onError(-1);
		}
	}

}
