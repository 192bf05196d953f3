/*
 * Signs a user in from an email and password form and hands the signed-in user to the
 * activity-wide MemoServiceViewModel. onCreateView inflates the binding and wires the button to
 * login(). onActivityCreated takes the AccountStore from the activity-scoped view model and
 * observes the fragment's LoginViewModel. Its loading flag toggles the button, and each user it
 * emits is posted to the shared user state before the screen navigates up.
 */
package jp.ixvibex.memostocker.page.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import app.memo.service.MemoServiceViewModel;
import app.auth.AccountStore;
import app.auth.model.UserInfo;

import java.util.HashMap;

import jp.ixvibex.memostocker.databinding.LoginFragmentBinding;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFragment extends Fragment {
    private LoginViewModel vm;
    private AccountStore userInfoDAO;
    private LoginFragmentBinding binding;

    public LoginFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        final MemoServiceViewModel memoServiceViewModel = ViewModelProviders.of(activity)
                .get(MemoServiceViewModel.class);
        // login() passes this store straight to the view model, so it comes from the view model
        // shared with the activity.
        this.userInfoDAO = memoServiceViewModel.getAccountStore();

        // Scoped to this fragment, unlike the MemoServiceViewModel above, which is shared with the
        // activity.
        vm = ViewModelProviders.of(this).get(LoginViewModel.class);
        // the login button stays disabled while a login is running
        vm.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(final Boolean t) {
                // The button is enabled only when the value is exactly false, so both true and
                // null leave it disabled.
                binding.loginButton.setEnabled(Intrinsics.areEqual(t, false));
            }
        });
        vm.getUser().observe(this, new Observer<UserInfo>() {
            @Override
            public final void onChanged(final UserInfo user) {
                // postValue queues the update on the main thread, and the user still reaches the
                // shared state when the view is gone and navigation is skipped.
                memoServiceViewModel.getUserState().postValue(user);
                final View v = LoginFragment.this.getView();
                if (v == null) {
                    return;
                }
                // Navigation needs an attached view; going up leaves the login screen for the
                // previous destination.
                Navigation.findNavController(v).navigateUp();
            }
        });
    }

    private void login() {
        // String.valueOf turns a null text into "null", while an empty field yields an empty
        // string.
        final String email = String.valueOf(this.binding.emailEdit.getText());
        final String password = String.valueOf(this.binding.passwordEdit.getText());
        vm.login(userInfoDAO, email, password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = LoginFragmentBinding.inflate(inflater, container, false);
        // The listener field is set at construction, so it already exists when the view is
        // inflated.
        this.binding.loginButton.setOnClickListener(actOnLogin);
        return this.binding.getRoot();
    }

    private final android.view.View.OnClickListener actOnLogin =
            new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    LoginFragment.this.login();
                }
            };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    private HashMap viewCache;

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache == null) {
            return;
        }
        viewCache.clear();
    }
}
