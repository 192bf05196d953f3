/*
 * Feeds a RecyclerView of memos through ListAdapter, so each submitted list is diffed with
 * DIFF_CALLBACK and only changed rows rebind. onCreateViewHolder inflates an ItemMemoBinding per
 * row. onBindViewHolder fills the row from the memo and compares the memo's times with the range
 * held in startMillis and endMillis to show or clear the mark.
 */
package jp.ixvibex.memostocker.page.memo.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.memo.Memo;
import app.security.StatPrefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import jp.ixvibex.memostocker.R;
import jp.ixvibex.memostocker.databinding.ItemMemoBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Shows each memo's title, creation time and a sync check mark. The sync range is read from
 * StatPrefs in the constructor and again in reloadDateRange.
 */
public final class MemoListAdapter extends ListAdapter<Memo, MemoListAdapter.MemoViewHolder> {
    private final LayoutInflater inflater;
    private final View.OnClickListener clickListener;
    /**
     * A memo can show the mark only if it was modified at or before this time.
     */
    private long startMillis;
    /**
     * Upper bound for the memo's server modification time.
     */
    private long endMillis;

    /**
     * Call this after the stored times change. A full rebind is needed because DIFF_CALLBACK
     * compares only title and body, so a new range alone marks no row as changed.
     */
    public final void reloadDateRange() {
        Context context = inflater.getContext();
        this.startMillis = StatPrefs.getSavedTime(context);
        this.endMillis = StatPrefs.getCheckedTime(context);

        // reload the sync range and redraw the list
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // getItem reads from the list most recently submitted.
        Memo item = getItem(position);
        return item.getId();
    }

    @Override
    public void onBindViewHolder(MemoViewHolder holder, int position) {
        Memo memo = getItem(position);
        holder.getBinding().titleText.setText(memo.getTitle());
        // Formatted with the default locale's date-time style.
        holder.getBinding().createdText.setText(DATE_FORMAT.format(new Date(memo.getCreatedTime())));
        // mark memos that are synced within the stored range
        if (memo.getModifiedTime() <= this.startMillis
                && 0L < memo.getServerModifiedTime() && memo.getServerModifiedTime() <= this.endMillis) {
            // Reached when the memo was modified by startMillis and its server time is above 0 and
            // at most endMillis. Example: with a range of 1000 to 2000, a memo modified at 900
            // with server time 1500 gets the mark, while server time 0 or 2500, or a modification
            // at 1200, clears it.
            holder.getBinding().syncStatusImage.setImageResource(R.drawable.ic_check_circle_24dp);
        } else {
            // Cleared explicitly because holders are recycled and could still show the previous
            // memo's mark.
            holder.getBinding().syncStatusImage.setImageDrawable(null);
        }

        // Applies the binding now, so the row is measured with its final contents.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public MemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMemoBinding binding=ItemMemoBinding.inflate(inflater,parent,false);
        // Every row shares one listener. It receives the clicked root view, not the position
        // or the memo.
        binding.root.setOnClickListener(clickListener);
        return new MemoViewHolder(binding);
    }

    public static final class MemoViewHolder extends RecyclerView.ViewHolder {
        private final ItemMemoBinding binding;

        public final ItemMemoBinding getBinding() {
            return binding;
        }

        public MemoViewHolder(ItemMemoBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    private final static DiffUtil.ItemCallback<Memo> DIFF_CALLBACK= new DiffUtil.ItemCallback<Memo>(){
        @Override
        public boolean areContentsTheSame(Memo oldItem, Memo newItem) {
            // Only title and body count as content, so a change in timestamps alone does not
            // rebind the row.
            return Objects.equals(oldItem.getTitle(), newItem.getTitle()) &&
                    Objects.equals(oldItem.getBody(), newItem.getBody());
        }

        @Override
        public boolean areItemsTheSame(Memo oldItem, Memo newItem) {
            // Rows are matched by memo id, so an edited memo keeps its row and is treated as a
            // content change.
            return oldItem.getId() == newItem.getId();
        }


    };
    private final static DateFormat DATE_FORMAT;
    static {
        new Companion(null);
        // One instance is shared by all adapters.
        DATE_FORMAT = SimpleDateFormat.getDateTimeInstance();
    }

    public MemoListAdapter(LayoutInflater inflater, View.OnClickListener listener) {
        super(DIFF_CALLBACK);

        this.inflater = inflater;
        this.clickListener = listener;
        // Same reads as reloadDateRange, so the range is in place before the first bind.
        Context context = inflater.getContext();
        this.startMillis = StatPrefs.getSavedTime(context);
        this.endMillis = StatPrefs.getCheckedTime(context);
    }
}
