/*
 * Application subclass that adds no behavior to the platform default.
 */
package jp.ixvibex.memostocker.android;

import android.app.Application;

public class MemoStockerApplication extends Application {
}
