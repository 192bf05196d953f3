/*
 * Checks theme rules without the app's screens or the memo server. It covers how
 * ThemeUseCaseImpl.loadThemeText finds a theme's text, that storing a theme id again replaces its
 * record, and which status text ThemeListAdapter binds for a row.
 */
package jp.ixvibex.memostocker;

import static jp.ixvibex.memostocker.TestSupport.context;
import static jp.ixvibex.memostocker.TestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import app.model.DownloadedTheme;
import app.model.PublicTheme;
import app.model.ThemeDraft;
import app.network.HttpClientFactory;
import app.network.HttpTransport;
import app.theme.data.DownloadedThemeDAOImpl;
import app.theme.data.ThemeDbHelper;
import app.theme.data.ThemeStoreApiImpl;
import jp.ixvibex.minimemo.theme.ThemeUseCaseImpl;
import jp.ixvibex.minimemo.theme.find.ThemeListAdapter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class ThemeRulesTest {
    private final DownloadedThemeDAOImpl themes = new DownloadedThemeDAOImpl(new ThemeDbHelper(context()), context());

    private String resolve(int id, int version, String url) throws InterruptedException {
        ThemeUseCaseImpl useCase = new ThemeUseCaseImpl(
                new ThemeStoreApiImpl(context(), new HttpClientFactory(null), new HttpTransport()), themes);
        ThemeDraft draft = new ThemeDraft();
        draft.setId(id);
        draft.setVersion(version);
        draft.setUrl(url);
        // loadThemeText is a suspend function: runBlocking calls it from Java by passing on the
        // lambda's continuation, and it blocks until the text is ready.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.loadThemeText(draft, continuation));
    }

    @Test
    public void loadThemeTextReadsBuiltInsDownloadsOrNothing() throws Exception {
        // Id 1 with versions 4 and 3 reads two different built-in texts, star and usausa, with no
        // url.
        assertTrue(resolve(1, 4, null).contains("\"star\""));
        assertTrue(resolve(1, 3, null).contains("\"usausa\""));
        java.io.File file = new java.io.File(context().getFilesDir(), "stored");
        // A file in the app's files directory, named by the draft's url, serves as the downloaded
        // theme.
        java.nio.file.Files.write(file.toPath(), "{\"name\":\"ocean\"}".getBytes());
        assertEquals("{\"name\":\"ocean\"}", resolve(2, 1005, "stored"));
        // A theme that is neither built in nor downloaded gives an empty string, not null.
        assertEquals("", resolve(3, 1, null));
    }

    @Test
    public void aThemeDownloadedAgainReplacesItsRecord() {
        themes.insertTheme(5, "Ocean", "http://img/5.png", "free", "first");
        // The same id 5 again: the second insert replaces the first record.
        themes.insertTheme(5, "Ocean", "http://img/5.png", "free", "second");
        Map<Integer, DownloadedTheme> stored = themes.getThemes();
        assertEquals(1, stored.size());
        assertEquals("second", stored.get(5).getFile());
    }

    @Test
    public void statusShowsDownloadedBeforeThePriceAndUnknownForOtherPrices() {
        ThemeListAdapter adapter = new ThemeListAdapter(LayoutInflater.from(context()),
                Glide.with(context()), null);
        adapter.submitList(Arrays.asList(new PublicTheme(1, "Paid", "u", "theme_price_1"),
                new PublicTheme(2, "Odd", "u", "two coins")));
        // Only theme 1 is downloaded, so its row shows the downloaded label in place of its price
        // label.
        adapter.setDownloads(Collections.singletonMap(1,
                new DownloadedTheme(1, "Paid", "u", "theme_price_1", "f")));
        FrameLayout parent = new FrameLayout(context());
        ThemeListAdapter.ThemeViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertTrue(showsText(first.itemView, context().getString(R.string.downloaded)));
        ThemeListAdapter.ThemeViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        // "two coins" matches no price the adapter knows, so it shows the unknown label.
        assertTrue(showsText(second.itemView, context().getString(R.string.ticket_unknown)));
    }
}
