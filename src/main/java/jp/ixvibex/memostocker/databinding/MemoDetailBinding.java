/*
 * Abstract binding for the memo_detail_fragment layout. It exposes the date and body text views
 * and holds the Memo variable. It declares setMemo, which MemoDetailBindingImpl implements to push
 * the memo into those views.
 */
package jp.ixvibex.memostocker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.memo.Memo;
import jp.ixvibex.memostocker.R;

@SuppressWarnings("unused")
public abstract class MemoDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView bodyText;

    /**
     * Read by MemoDetailBindingImpl.executeBindings. A null memo leaves both text views empty.
     */
    protected Memo memo;

    protected MemoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView date_text, TextView body_text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = date_text;
        this.bodyText = body_text;
    }
    public abstract void setMemo(@Nullable Memo memo);

    @NonNull
    public static MemoDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MemoDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.memo_detail_fragment and returns the binding for its root. The cast
        // depends on that layout being bound to this class.
        return ViewDataBinding.<MemoDetailBinding>inflateInternal(inflater, R.layout.memo_detail_fragment, root, attachToRoot, component);
    }
}
