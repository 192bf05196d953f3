/*
 * RecyclerView list adapter for public themes that fills each row with the theme's image, loaded
 * through Glide, its name and a status line. The status shows "downloaded" when the theme's ID is
 * in the downloads map set by setDownloads; otherwise it shows the localized label for the theme's
 * price code, using a label table built once in the constructor. DiffUtil matches rows by theme ID
 * and redraws a row only when its name, price or URL changes. All rows share one click listener,
 * and getTheme and isDownloaded let the caller look up a row by position.
 */
package jp.ixvibex.minimemo.theme.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DownloadedTheme;
import app.model.PublicTheme;
import app.model.ThemePrice;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import jp.ixvibex.minimemo.theme.R;
import jp.ixvibex.minimemo.theme.binding.PublicThemeItemBinding;

import com.bumptech.glide.RequestManager;

public final class ThemeListAdapter extends ListAdapter<PublicTheme, ThemeListAdapter.ThemeViewHolder> {

    private final LayoutInflater inflater;
    private final RequestManager glide;
    // Ticket product id -> localized label, plus "free" and "unknown"
    private final Map<String, String> ticketLabels;
    private final View.OnClickListener listener;

    /**
     * Downloaded themes keyed by theme ID; null means no download is treated as known.
     */
    private Map<Integer, DownloadedTheme> downloads;


    public ThemeListAdapter(LayoutInflater inflater,
                            RequestManager glide,
                            View.OnClickListener listener) {
        super(DIFF_CALLBACK);
        this.inflater = inflater;
        this.glide = glide;
        this.listener = listener;

        // Ticket labels are added first, then "free" and "unknown", so a ticket code equal to
        // either of those keys would be overwritten by the fixed labels.
        Context context = inflater.getContext();
        Map<String, String> labels = new LinkedHashMap<>();
        for (ThemePrice ticket : ThemePrice.values()) {
            labels.put(ticket.getCode(), ThemePrice.getLabel(context, ticket));
        }
        labels.put("free", context.getString(R.string.ticket_free));
        labels.put("unknown", context.getString(R.string.ticket_unknown));
        ticketLabels = labels;
    }

    /**
     * The map is only stored, with no change notification, so rows already on screen keep their
     * old status until the list rebinds them.
     */
    public final void setDownloads(Map<Integer, DownloadedTheme> downloads) {
        this.downloads = downloads;
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        PublicTheme theme = getItem(position);
        glide.load(theme.getUrl()).into(holder.getBinding().image);
        holder.getBinding().text.setText(theme.getName());
        CharSequence status;
        // The downloaded check comes before the price lookup, so a downloaded paid theme shows
        // "downloaded" and not its price.
        if (downloads != null && downloads.containsKey(theme.getId())) {
            status = inflater.getContext().getText(R.string.downloaded);
        } else {
            // A price of "free" gives the free label, while a code not in the table, or a null
            // price, gets null from the map and falls back to the unknown label below.
            status = ticketLabels.get(theme.getPrice());
            if (status == null) {
                status = inflater.getContext().getString(R.string.ticket_unknown);
            }
        }
        holder.getBinding().textStatus.setText(status);
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PublicThemeItemBinding binding = PublicThemeItemBinding.inflate(inflater, parent, false);
        // The listener receives the row's root view, not a position, so it has to work out the
        // adapter position itself before calling getTheme or isDownloaded.
        binding.getRoot().setOnClickListener(listener);
        return new ThemeViewHolder(binding);
    }

    public final PublicTheme getTheme(int position) {
        PublicTheme theme = getItem(position);
        // Throws a bare NullPointerException instead of returning null, so callers can rely on
        // getting a theme back.
        if (theme == null) {
            throw new NullPointerException();
        }
        return theme;
    }

    public final boolean isDownloaded(int position) {
        // Uses the same downloaded test as onBindViewHolder, so it agrees with the status text the
        // row shows.
        return downloads != null && downloads.containsKey(super.getItem(position).getId());
    }

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {

        private final PublicThemeItemBinding binding;

        public ThemeViewHolder(PublicThemeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final PublicThemeItemBinding getBinding() {
            return binding;
        }

    }

    /**
     * Rows are matched by ID and their contents are compared by name, price and URL only, so a
     * change in the downloads map alone does not redraw any row.
     */
    private static final DiffUtil.ItemCallback<PublicTheme> DIFF_CALLBACK = new DiffUtil.ItemCallback<PublicTheme>() {
        @Override
        public boolean areContentsTheSame(PublicTheme oldItem, PublicTheme newItem) {
            return Objects.equals(oldItem.getName(), newItem.getName())
                    && Objects.equals(oldItem.getPrice(), newItem.getPrice())
                    && Objects.equals(oldItem.getUrl(), newItem.getUrl());
        }

        @Override
        public boolean areItemsTheSame(PublicTheme oldItem, PublicTheme newItem) {
            return oldItem.getId() == newItem.getId();
        }
    };

}
