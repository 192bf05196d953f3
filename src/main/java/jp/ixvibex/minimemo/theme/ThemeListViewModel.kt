/*
 * Keeps the theme list shown to the user: init fills it with four built-in drafts and publishes
 * them, loadDownloadedThemes republishes those built-ins followed by drafts made from the DAO's
 * stored themes, and loadThemeForResult posts the text that ThemeDataSource.loadThemeText returns
 * for a chosen draft, which picks its source from the id and version set here.
 */
package jp.ixvibex.minimemo.theme

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.ThemeDraft
import app.theme.data.ThemeContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeListViewModel(private val app: Application) : AndroidViewModel(app) {
    val themes = mutableListOf<ThemeDraft>()
    val themesLiveData = MutableLiveData<List<ThemeDraft>>()
    
    private fun loadBuiltInThemes(app: Application) {
        ThemeDraft().also {
            it.name = app.getString(R.string.theme_name_default)
            // id 1 marks a built-in theme, and version (1 to 4) is the key loadThemeText looks
            // up.
            it.id = 1
            it.version = 1
            themes.add(it)
        }

        ThemeDraft().also {
            it.name = app.getString(R.string.theme_name_droid)
            it.id = 1
            it.version = 2
            themes.add(it)
        }

        ThemeDraft().also {
            it.name = app.getString(R.string.theme_name_usausa)
            it.id = 1
            it.version = 3
            themes.add(it)
        }

        ThemeDraft().also {
            it.name = app.getString(R.string.theme_name_star)
            it.id = 1
            it.version = 4
            themes.add(it)
        }

        // Publishes the themes list itself, so observers get the four built-ins in the order they
        // were added.
        themesLiveData.value = themes

    }

    fun loadDownloadedThemes(dao: ThemeContract) {
        viewModelScope.launch() {
            val result = withContext(Dispatchers.IO) { dao.getThemes() }
            // A new list is built so themes keeps only the built-ins and repeated calls do not
            // stack downloaded entries.
            val combined = mutableListOf<ThemeDraft>().also {
                it.addAll(themes)
                result.forEach { (_, value) ->
                    it.add(ThemeDraft().also { draft ->
                        draft.name = value.name
                        draft.id = 2
                        // Offsets the stored id, so id 5 becomes version 1005, clear of the
                        // built-in versions 1 to 4.
                        draft.version = value.id + 1000
                        draft.url = value.file
                        draft.setDescription(value.url)
                    })
                }
            }
            themesLiveData.value = combined
        }
    }

    val result = MutableLiveData<String>()

    fun loadThemeForResult(useCase: ThemeDataSource, theme: ThemeDraft) {
        viewModelScope.launch {
            result.postValue(useCase.loadThemeText(theme))
        }
    }

    /**
     * Runs after the property initializers above it, so themes and themesLiveData already exist;
     * moving it above them would leave them null.
     */
    init {
        loadBuiltInThemes(app)
    }
}
