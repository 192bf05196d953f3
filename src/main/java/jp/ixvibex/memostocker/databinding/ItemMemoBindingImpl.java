/*
 * Concrete binding for item_memo. A static table maps each view id to a slot in the array that
 * mapBindings fills. The private constructor casts those slots to the types ItemMemoBinding
 * expects. Dirty flags record a pending rebind under the object's lock. With no variables bound,
 * executeBindings only clears them.
 */
package jp.ixvibex.memostocker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.ixvibex.memostocker.R;

@SuppressWarnings("unused")
public class ItemMemoBindingImpl extends ItemMemoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and is not in the table. The image is 1, the guidelines 2 and 3, the
        // title 4 and the created text 5. The constructor's array indexes must match these
        // numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_sync_status, 1);
        sViewsWithIds.put(R.id.base_1, 2);
        sViewsWithIds.put(R.id.base_2, 3);
        sViewsWithIds.put(R.id.text_title, 4);
        sViewsWithIds.put(R.id.text_created, 5);
    }

    /**
     * Starting at -1 sets every bit, so the binding reports pending work even before invalidateAll
     * sets the single 0x1 flag.
     */
    private long dirtyFlags = -1L;

    public ItemMemoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root plus the five views listed in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[2]
            , (Guideline) bindings[3]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for a full rebind. requestRebind then schedules
                // executeBindings.
                dirtyFlags = 0x1L;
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
            // The flags are read and reset in one locked step. A flag set after this waits for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
