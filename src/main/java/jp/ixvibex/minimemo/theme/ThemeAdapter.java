/*
 * Shows a list of ThemeDraft items in a RecyclerView, one row per item, each inflated from
 * ThemeSimpleItemBinding. ListAdapter diffs each submitted list with DIFF_CALLBACK and creates or
 * rebinds only the rows that changed. All rows share one click listener, and themeAt returns the
 * item at a position.
 */
package jp.ixvibex.minimemo.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.model.ThemeDraft;

import com.bumptech.glide.RequestManager;

import jp.ixvibex.minimemo.theme.binding.ThemeSimpleItemBinding;

public final class ThemeAdapter extends ListAdapter<ThemeDraft, ThemeAdapter.ThemeViewHolder> {
    private final LayoutInflater inflater;
    private final RequestManager glide;
    private final View.OnClickListener clickListener;

    public ThemeAdapter(LayoutInflater inflater, RequestManager glide, View.OnClickListener clickListener) {
        super(DIFF_CALLBACK);
        this.inflater = inflater;
        this.glide = glide;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        ThemeDraft item = getItem(position);
        holder.getBinding().setItem(item);
        // Glide loads an image only for the item whose id is 1, and the image is picked from that
        // item's version, not its id.
        if (item.getId() == 1) {
            glide.load(Integer.valueOf(themeImageRes(item))).into(holder.getBinding().image);
        }
        // Applies the new item to the views now instead of on the next frame, so a recycled row
        // doesn't show the previous item's data.
        holder.getBinding().executePendingBindings();
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ThemeSimpleItemBinding binding = ThemeSimpleItemBinding.inflate(inflater, parent, false);
        // The listener is set once per created row and shared by all rows, so it has to find the
        // clicked item itself, for example through themeAt.
        binding.getRoot().setOnClickListener(clickListener);
        return new ThemeViewHolder(binding);
    }

    // Unknown versions fall back to the default theme image
    private int themeImageRes(ThemeDraft theme) {
        // Version 3 gives theme_usausa and version 4 gives theme_star; 0, 5 or a negative version
        // takes the default branch.
        switch (theme.getVersion()) {
            case 1:
                return ResourceIds.theme_default;
            case 2:
                return ResourceIds.theme_droid;
            case 3:
                return ResourceIds.theme_usausa;
            case 4:
                return ResourceIds.theme_star;
            default:
                return ResourceIds.theme_default;
        }
    }


    /**
     * Turns a null from getItem into an immediate NullPointerException, so callers never receive
     * null.
     */
    public ThemeDraft themeAt(int position) {
        ThemeDraft item = getItem(position);
        if (item == null) {
            throw new NullPointerException();
        }
        return item;
    }

    /**
     * Rows are matched by version alone, so two drafts with the same version count as one row; a
     * matched row is rebound only when its name differs.
     */
    private static final DiffUtil.ItemCallback<ThemeDraft> DIFF_CALLBACK = new DiffUtil.ItemCallback<ThemeDraft>() {

        @Override
        public boolean areContentsTheSame(@NonNull ThemeDraft oldItem, @NonNull ThemeDraft newItem) {
            return Objects.equals(oldItem.getName(), newItem.getName());
        }

        @Override
        public boolean areItemsTheSame(@NonNull ThemeDraft oldItem, @NonNull ThemeDraft newItem) {
            return oldItem.getVersion() == newItem.getVersion();
        }
    };

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {

        private final ThemeSimpleItemBinding binding;

        public ThemeViewHolder(ThemeSimpleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ThemeSimpleItemBinding getBinding() {
            return binding;
        }
    }
}
