/*
 * Shows one row per MemoRecord with a product name and a purchase status. The constructor fills
 * two lookup maps from string resources once. getView then maps each record's title through the
 * name map and its modified value through the status map. Recycled row views are reused through a
 * ViewHolder kept as the row's tag.
 */
package jp.ixvibex.memostocker.android.page.subscription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import jp.ixvibex.memostocker.R;
import jp.ixvibex.memostocker.storage.MemoRecord;
import jp.ixvibex.memostocker.storage.StorageExtension;

public class ProductListAdapter extends ArrayAdapter<MemoRecord> {
    /**
     * Keys are status codes: 1 shows the purchased text and 2 the not-purchased text. Any other
     * code gets null from get, which leaves the status text empty.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, String> statusTexts = new HashMap<>();
    /**
     * Maps a product key, a StorageExtension value, to its display name. A title with no entry
     * shows no name.
     */
    private final Map<String, String> productNames = new HashMap<>();

    public ProductListAdapter(@NonNull Context context) {
        // A resource id of 0 is enough here because getView is overridden and builds its own rows.
        super(context, 0);
        statusTexts.put(1, context.getString(R.string.purchased));
        statusTexts.put(2, context.getString(R.string.not_purchased));

        productNames.put(StorageExtension.EXTEND_SMALL.getValue(), context.getString(R.string.product_extend_small));
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Only a fresh row inflates the layout and looks up its two TextViews. The holder stored
        // as the tag lets a recycled row skip findViewById.
        if (convertView == null) {
            FrameLayout root = new FrameLayout(getContext());
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_subscription, root);
            ViewHolder holder = new ViewHolder(convertView.findViewById(R.id.text_product_name), convertView.findViewById(R.id.text_status));
            convertView.setTag(holder);
        }

        MemoRecord product = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // The record's title holds the product key. For example, the EXTEND_SMALL value maps to
        // the product_extend_small string.
        holder.nameView.setText(productNames.get(product.getTitle()));
        holder.statusView.setText(statusTexts.get(product.getModified()));
        return convertView;
    }

    private static class ViewHolder {
        TextView nameView;
        TextView statusView;

        ViewHolder(TextView nameView, TextView statusView) {
            this.nameView = nameView;
            this.statusView = statusView;
        }
    }
}
