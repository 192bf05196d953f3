/*
 * Supplies theme text and downloads themes for ThemeDataSource callers: loadThemeText reads a
 * built-in or stored theme through the DAO according to the draft's id, and startDownload builds a
 * URL with ThemeService, downloads it and stores the result with the theme's fields on the IO
 * dispatcher before calling back.
 */
package jp.ixvibex.minimemo.theme

import android.util.Log
import app.model.PublicTheme
import app.model.ThemeDraft
import app.theme.data.ThemeContract
import app.theme.data.ThemeService
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeUseCaseImpl(private val themeService: ThemeService, private val downloadedThemeDAO: ThemeContract) : ThemeDataSource {

        /**
         * Logs uncaught coroutine failures at verbose level and does nothing else; the caller
         * supplies the context key.
         */
        class LoggingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.v("Error", "Error $exception")
            }
        }
        override suspend fun loadThemeText(theme: ThemeDraft): String {
            // 1: built-in theme, 2: downloaded theme
            return when(theme.id) {
                1 -> {
                    downloadedThemeDAO.fetchBuiltInTheme(theme.version)
                }
                2 -> {
                    // Throws NullPointerException when url is null; drafts from
                    // loadDownloadedThemes carry the stored file here.
                    downloadedThemeDAO.fetchTheme(theme.url!!)
                }
                else -> ""
            }

    }

    override fun startDownload(scope: CoroutineScope, theme: PublicTheme, callbacks: ThemeDataSource.Callback) {
        // The handler is keyed as CoroutineExceptionHandler so launch picks it up. Any failure is
        // only logged, and onComplete is skipped.
        scope.launch(LoggingExceptionHandler(CoroutineExceptionHandler)) {
            withContext(Dispatchers.IO) {
                val themeUrl = themeService.buildThemeUrl(theme.id, null)

                val base64ThemeLink = downloadedThemeDAO.downloadTheme(themeUrl)

                downloadedThemeDAO.insertTheme(theme.id, theme.name, theme.url, theme.price, base64ThemeLink)
                }
            // Runs on the scope's own dispatcher after the IO block returns.
            callbacks.onComplete()
            }
        }
}
