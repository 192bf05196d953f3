/*
 * Lists the themes in a vertical RecyclerView. When a row is clicked while the host's search is
 * active, the fragment asks the view model to load that theme for a result. onCreateView builds
 * the list and adapter. onActivityCreated, only when the host is an AppCompatActivity, then sets
 * up the toolbar menu and takes the tracker and services from the activity-scoped
 * MemoServiceViewModel. It also feeds the theme list into the adapter, routes results to a
 * ResultObserver that finishes the activity, and starts loading. onResume sends a screen event and
 * needs the tracker to be set by then.
 */
package jp.ixvibex.minimemo.theme;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.ui.ToolbarHost;
import app.analytics.ScreenName;
import app.model.ThemeDraft;
import app.memo.service.MemoServiceViewModel;
import app.analytics.Tracker;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment of list of themes.
 */
public final class ThemeListFragment extends Fragment {

    /**
     * Each of these is set in onCreateView or onActivityCreated and read through the static getters below, which
     * throw while the field is still null.
     */
    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    private ThemeDataSource useCase;
    private ThemeListViewModel viewModel;
    private Tracker analyticsApi;
    private HashMap cache;

    public static final ThemeAdapter getAdapter(ThemeListFragment fragment) {
        ThemeAdapter themeAdapter = fragment.adapter;
        if (themeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            // Intrinsics.throwUninitializedPropertyAccessException always throws, so this throw
            // null only gives the method a terminating statement the compiler accepts.
            throw null;
        }
        return themeAdapter;
    }

    public static final RecyclerView getRecyclerView(ThemeListFragment fragment) {
        RecyclerView list = fragment.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        return list;
    }

    public static final ThemeDataSource getUseCase(ThemeListFragment fragment) {
        ThemeDataSource dataSource = fragment.useCase;
        if (dataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("useCase");
            throw null;
        }
        return dataSource;
    }

    public static final ThemeListViewModel getViewModel(ThemeListFragment fragment) {
        ThemeListViewModel vm = fragment.viewModel;
        if (vm == null) {
            // The exception names the property "vm", not "viewModel".
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        return vm;
    }

    /**
     * Does nothing while cache is null; onDestroyView calls it after the superclass has finished
     * with the view.
     */
    public void clearViewCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Throws if onActivityCreated has not yet set analyticsApi, for example when the host was not an
     * AppCompatActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // analytics
        Tracker tracker = this.analyticsApi;
        if (tracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analyticsAPI");
            throw null;
        } else {
            // Sends the screen event on every call to onResume, not once per fragment.
            tracker.trackScreen(ScreenName.THEME_LIST);
        }
    }

    /**
     * Creates the adapter that the themes observer in onActivityCreated writes to. Until this runs, getAdapter
     * throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // 親ViewをもとにViewを作る。第3パラメーターは必ずfalse
        View root = inflater.inflate(R.layout.theme_list_fragment, container, false);
        // RecyclerViewをビューから取得、Managerを設定
        View findViewById = root.findViewById(IdResources.recycler);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "root.findViewById(R.id.recycler)");
        this.recyclerView = (RecyclerView) findViewById;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            Context context = inflater.getContext();
            // Orientation 1 is LinearLayoutManager.VERTICAL, and reverseLayout false keeps the
            // first item at the top.
            int orientation = 1;
            boolean reverseLayout = false;
            recyclerView.setLayoutManager(new LinearLayoutManager(
                    context, orientation, reverseLayout));
            // Adapterを作成
            RequestManager requestManager = Glide.with(this);
            Intrinsics.checkExpressionValueIsNotNull(requestManager, "Glide.with(this)");
            // clickListener is a field initializer, so it already exists when onCreateView runs
            // and can be handed to the adapter here.
            this.adapter = new ThemeAdapter(inflater, requestManager, clickListener);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                ThemeAdapter themeAdapter = this.adapter;
                if (themeAdapter != null) {
                    recyclerView2.setAdapter(themeAdapter);
                    return root;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // A host that is not an AppCompatActivity makes hostActivity null and skips every step
        // below, leaving analyticsApi, viewModel and useCase unset.
        if (!(activity instanceof AppCompatActivity)) {
            activity = null;
        }
        AppCompatActivity hostActivity = (AppCompatActivity) activity;
        if (hostActivity != null) {
            setupToolbar();
            // ViewModelProviders.of(hostActivity) scopes this view model to the activity, so the
            // fragment shares its instance with the rest of that activity, while
            // ThemeListViewModel below is scoped to this fragment.
            MemoServiceViewModel memoService = (MemoServiceViewModel) ViewModelProviders.of(hostActivity).get(MemoServiceViewModel.class);
            // Analyticsに画面を送信する準備
            this.analyticsApi = memoService.getTracker();
            memoService.getAccountStore();

            // ViewModelを準備
            ViewModel listViewModel = ViewModelProviders.of(this).get(ThemeListViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(listViewModel, "ViewModelProviders.of(th…istViewModel::class.java)");
            this.viewModel = (ThemeListViewModel) listViewModel;
            ThemeListViewModel vm = this.viewModel;
            if (vm != null) {
                // getViewLifecycleOwner needs onCreateView to have run and ties both observers to
                // the current view, so they stop when the view is destroyed and a new pair is
                // added if it is recreated.
                vm.getThemesLiveData().observe(getViewLifecycleOwner(), new Observer<List<ThemeDraft>>() {
                    @Override
                    public void onChanged(List<ThemeDraft> list) {
                        // Each emission passes the whole list to submitList and then calls
                        // notifyDataSetChanged, which rebinds every row regardless of what
                        // changed.
                        ThemeListFragment.getAdapter(ThemeListFragment.this).submitList(list);
                        ThemeListFragment.getAdapter(ThemeListFragment.this).notifyDataSetChanged();
                    }
                });

                ThemeListViewModel vm2 = this.viewModel;
                if (vm2 != null) {
                    // Any String the view model posts as its result ends this activity with
                    // RESULT_OK and that text.
                    vm2.getResult().observe(getViewLifecycleOwner(), new ResultObserver(hostActivity));
                    // The click listener reads useCase through getUseCase, which throws if a click
                    // arrives before this assignment.
                    this.useCase = new ThemeUseCaseImpl(memoService.getThemeService(), memoService.getThemeContract());
                    ThemeListViewModel vm3 = this.viewModel;
                    if (vm3 != null) {
                        // Uses the same ThemeContract that was handed to ThemeUseCaseImpl just
                        // above.
                        vm3.loadDownloadedThemes(memoService.getThemeContract());
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
    }
    /**
     * Acts only when the activity implements ToolbarHost. It clears whatever menu the shared
     * toolbar held, inflates the theme selection menu, and installs a listener that handles
     * action_find_theme alone, returning false for other items so they are not consumed here.
     */
    private void setupToolbar() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ToolbarHost)) {
            activity = null;
        }
        ToolbarHost toolbarHost = (ToolbarHost) activity;
        if (toolbarHost != null) {
            Toolbar toolbar = toolbarHost.getToolbar();
            toolbar.getMenu().clear();
            toolbar.inflateMenu(MenuResources.menu_select_theme);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    Intrinsics.checkExpressionValueIsNotNull(item, "it");
                    if (item.getItemId() != IdResources.action_find_theme) {
                        return false;
                    }
                    ThemeListFragment.this.navigateToFind();
                    return true;
                }
            });
        }
    }

    /**
     * Needs the fragment's view to find its NavController; with no view it throws a
     * NullPointerException through Intrinsics.throwNpe instead of navigating.
     */
    private final void navigateToFind() {
        View view = ThemeListFragment.this.getView();
        if (view != null) {
            NavController navController = Navigation.findNavController(view);
            Intrinsics.checkExpressionValueIsNotNull(navController, "Navigation.findNavController(view!!)");
            navController.navigate(IdResources.action_list_to_find);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }


    /**
     * Ignores the click unless the host is a ToolbarHost reporting an active search. Otherwise the
     * row's adapter position selects the ThemeDraft, and the view model loads it through the use
     * case; ResultObserver watches the view model's result for what follows.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
            FragmentActivity activity = ThemeListFragment.this.getActivity();
            if (!(activity instanceof ToolbarHost)) {
                activity = null;
            }
            ToolbarHost toolbarHost = (ToolbarHost) activity;
            if (toolbarHost != null && toolbarHost.isSearchActive()) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that is
                // not a current child or whose position is pending, and that value is passed to
                // themeAt as is.
                int position = ThemeListFragment.getRecyclerView(ThemeListFragment.this).getChildAdapterPosition(it);
                ThemeDraft draft = ThemeListFragment.getAdapter(ThemeListFragment.this).themeAt(position);
                ThemeListFragment.getViewModel(ThemeListFragment.this).loadThemeForResult(ThemeListFragment.getUseCase(ThemeListFragment.this), draft);
            }
        }
    };
}
