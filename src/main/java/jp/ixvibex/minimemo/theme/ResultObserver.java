/*
 * Reports each observed String back to whoever started the activity: the text goes into an Intent
 * under the standard text extra, the result is set to RESULT_OK, and the activity is finished.
 */
package jp.ixvibex.minimemo.theme;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

final class ResultObserver<T> implements Observer<String> {
    final AppCompatActivity activity;

    ResultObserver(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String it) {
        Intent intent = new Intent();
        intent.putExtra("android.intent.extra.TEXT", it);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
