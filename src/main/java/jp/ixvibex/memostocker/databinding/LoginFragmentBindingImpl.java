/*
 * Concrete binding for login_fragment. A static table assigns each view id a slot in the array
 * that mapBindings fills. The private constructor casts the slots to the types
 * LoginFragmentBinding expects. Dirty flags under the object's lock mark a pending rebind. With no
 * variables bound, executeBindings only clears them.
 */
package jp.ixvibex.memostocker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.ixvibex.memostocker.R;

@SuppressWarnings("unused")
public class LoginFragmentBindingImpl extends LoginFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root NestedScrollView is slot 0 and is not in the table. The image is 1, the two
        // texts 2 and 3, and textInputLayout 4. The email field is 5, the password layout 6, the
        // password field 7 and the login button 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.text_explain, 3);
        sViewsWithIds.put(R.id.textInputLayout, 4);
        sViewsWithIds.put(R.id.email_edit, 5);
        sViewsWithIds.put(R.id.layout_password, 6);
        sViewsWithIds.put(R.id.password_edit, 7);
        sViewsWithIds.put(R.id.login_button, 8);
    }

    /**
     * Starting at -1 sets every bit, so pending bindings are reported until the first
     * executeBindings pass clears them.
     */
    private long dirtyFlags = -1L;

    public LoginFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight views in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the table. For example, bindings[5] is the email field because
        // email_edit was put under 5, and bindings[0] is the scroll view root.
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[5]
            , (ImageView) bindings[1]
            , (TextInputLayout) bindings[6]
            , (Button) bindings[8]
            , (TextInputEditText) bindings[7]
            , (NestedScrollView) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextInputLayout) bindings[4]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means a full rebind. requestRebind schedules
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
