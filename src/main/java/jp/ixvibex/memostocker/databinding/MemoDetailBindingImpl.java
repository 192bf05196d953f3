/*
 * Binds a Memo to the memo_detail_fragment layout. setMemo stores the memo, sets flag 0x1,
 * notifies listeners and requests a rebind. executeBindings then copies the memo's title into
 * dateText and its body into bodyText. The three array slots are read as root layout 0, body text
 * 1 and date text 2.
 */
package jp.ixvibex.memostocker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.memo.Memo;

@SuppressWarnings("unused")
public class MemoDetailBindingImpl extends MemoDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id for this layout.
        sViewsWithIds = null;
    }

    /**
     * Starting at -1 sets every bit, so the binding reports pending work until the first
     * executeBindings pass.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public MemoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root layout and the two text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MemoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags on the root and both text views are cleared before setRootTag stores this binding
        // on the root.
        this.dateText.setTag(null);
        this.bodyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation flag, kept apart from 0x1, which setMemo uses.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String memoBody = null;
        java.lang.String memoTitle = null;
        Memo memo = this.memo;

        // The mask 0x3 covers both flags, so a new memo or a full invalidation both refresh the
        // text. For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero. With
        // no memo set, both texts are then set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (memo != null) {
                    memoBody = memo.getBody();
                    memoTitle = memo.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // dateText receives the memo's title, not a date, and bodyText receives its body.
            TextViewBindingAdapter.setText(this.dateText, memoTitle);
            TextViewBindingAdapter.setText(this.bodyText, memoBody);
        }
    }

    @Override
    public void setMemo(@Nullable Memo memo) {
        // The memo is stored before the flag is raised, so the rebind that follows reads the new
        // value.
        this.memo = memo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 2 is the generated binding id of the memo variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): memo
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, so the memo is the only variable this binding
        // accepts.
        if (2 == variableId) {
            setMemo((Memo) variable);
            return true;
        }
        return false;
    }
}
