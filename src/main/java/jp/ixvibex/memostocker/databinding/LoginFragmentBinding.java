/*
 * Abstract binding for the login_fragment layout. It exposes the email field, password field,
 * login button and root scroll view to callers, and offers static inflate methods. The constructor
 * receives nine views, including an image, two texts and two input layouts, but keeps only four as
 * fields. LoginFragmentBindingImpl passes those views from its mapped array.
 */
package jp.ixvibex.memostocker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.ixvibex.memostocker.R;

@SuppressWarnings("unused")
public abstract class LoginFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText emailEdit;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final TextInputEditText passwordEdit;
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The parameter order is fixed. LoginFragmentBindingImpl casts its array slots in this same
     * order, so a change here must be matched there.
     */
    protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText email_edit, ImageView image, TextInputLayout layout_password, Button login_button, TextInputEditText password_edit, NestedScrollView scrollView, TextView text, TextView text_explain, TextInputLayout textInputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailEdit = email_edit;
        this.loginButton = login_button;
        this.passwordEdit = password_edit;
        this.scrollView = scrollView;
    }
    @NonNull
    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses whatever default binding component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.login_fragment and returns the binding for its root. The cast depends
        // on that layout being bound to this class.
        return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, root, attachToRoot, component);
    }
}
