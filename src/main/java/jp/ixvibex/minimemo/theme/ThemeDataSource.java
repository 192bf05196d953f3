/*
 * Declares a theme source: startDownload takes a coroutine scope, a PublicTheme and a Callback
 * with a no-argument onComplete. loadThemeText uses the Continuation style of Kotlin coroutines,
 * so its Object result is the String or a suspension marker. Reading initialized creates the
 * SingletonHolder instance.
 */
package jp.ixvibex.minimemo.theme;

import app.model.PublicTheme;
import app.model.ThemeDraft;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public interface ThemeDataSource {

    void startDownload(CoroutineScope scope, PublicTheme theme, Callback callback);

    Object loadThemeText(ThemeDraft theme, Continuation<? super String> continuation);

    boolean initialized = initialize();

    final class SingletonHolder {
        static final SingletonHolder INSTANCE = new SingletonHolder();

        private SingletonHolder() {
        }
    }

    interface Callback {
        void onComplete();
    }

    // Touches the singleton so it is created together with the interface
    static boolean initialize() {
        SingletonHolder.INSTANCE.getClass();
        return true;
    }
}
