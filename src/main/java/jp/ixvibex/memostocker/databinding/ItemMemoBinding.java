/*
 * Abstract binding for the item_memo row layout. It holds direct references to the sync-status
 * image, the root ConstraintLayout, the title text and the created-date text, and offers static
 * inflate methods. The constructor receives every view with an id, including two guidelines, but
 * keeps only four as fields. ItemMemoBindingImpl supplies those views from its mapped view array.
 */
package jp.ixvibex.memostocker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.ixvibex.memostocker.R;

@SuppressWarnings("unused")
public abstract class ItemMemoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView syncStatusImage;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView createdText;

    /**
     * The parameter order is fixed. ItemMemoBindingImpl passes its casts in exactly this order, so
     * reordering parameters here means reordering those casts too.
     */
    protected ItemMemoBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline base1, Guideline base2, ImageView image_sync_status, ConstraintLayout root, TextView text_created, TextView text_title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.syncStatusImage = image_sync_status;
        this.root = root;
        this.titleText = text_title;
        this.createdText = text_created;
    }
    @NonNull
    public static ItemMemoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses whatever default binding component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMemoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_memo and returns the binding for its root. The cast to
        // ItemMemoBinding depends on that layout being bound to this class.
        return ViewDataBinding.<ItemMemoBinding>inflateInternal(inflater, R.layout.item_memo, root, attachToRoot, component);
    }
}
