/*
 * Shows the public themes in a vertical list and opens a theme's detail screen when a row is
 * tapped. onCreateView builds the RecyclerView and its adapter. onActivityCreated takes shared
 * services from the activity-scoped MemoServiceViewModel, feeds two LiveData streams of a
 * fragment-scoped FindThemeViewModel into the adapter, and starts loading. The adapter holds both
 * the theme list and the per-position downloaded state, so the click listener reads both from it.
 * onResume reports the screen to the tracker, which onActivityCreated must have set first.
 */
package jp.ixvibex.minimemo.theme.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ToolbarHost;
import app.analytics.ScreenName;
import app.model.DownloadedTheme;
import app.model.PublicTheme;
import app.memo.service.MemoServiceViewModel;
import app.analytics.Tracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ixvibex.minimemo.theme.R;
import jp.ixvibex.minimemo.theme.ThemeUseCaseImpl;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FindThemeFragment
  extends Fragment
{
  private HashMap viewCache;
  /**
   * Created in onCreateView and replaced with each new view. It is read through getAdapter, which
   * throws while it is null, so the click listener and both observers need onCreateView to have
   * run.
   */
  private ThemeListAdapter adapter;
  // Opens the detail screen of the tapped theme
  private final View.OnClickListener itemClickListener = new View.OnClickListener()
  {
    @Override
    public final void onClick(View view)
    {
      // Maps the tapped row view back to its adapter position. That same position then indexes
      // both the theme and its downloaded flag, so both values come from the adapter's current
      // data.
      int position = FindThemeFragment.getRecyclerView(FindThemeFragment.this).getChildAdapterPosition(view);
      PublicTheme item = FindThemeFragment.getAdapter(FindThemeFragment.this).getTheme(position);
      boolean downloaded = FindThemeFragment.getAdapter(FindThemeFragment.this).isDownloaded(position);
      View root = FindThemeFragment.this.getView();
      // getView is null once the view is destroyed, and a click at that point throws instead of
      // navigating.
      if (root == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      NavController navController = Navigation.findNavController(root);
      Intrinsics.checkExpressionValueIsNotNull(navController, "Navigation.findNavController(view!!)");
      Bundle bundle = new Bundle();
      // These keys must match the ones PublicThemeDetailFragment.onCreate reads from its arguments.
      bundle.putParcelable("item", item);
      bundle.putBoolean("downloaded", downloaded);
      // The action is resolved from the NavController's current destination, so this works only
      // while this fragment is that destination.
      navController.navigate(R.id.action_find_to_detail, bundle);
    }
  };
  private Tracker tracker;
  private FindThemeViewModel viewModel;
  private RecyclerView recyclerView;
  
  static
  {
    new Companion(null);
  }
  
  public FindThemeFragment() {}
  
  /**
   * These static accessors let the anonymous listener and observers reach the private fields. Each
   * one throws UninitializedPropertyAccessException while its field is still null, that is, before
   * onCreateView.
   */
  public static final ThemeListAdapter getAdapter(FindThemeFragment fragment)
  {
    ThemeListAdapter localThemeListAdapter = fragment.adapter;
    if (localThemeListAdapter != null) {
      return localThemeListAdapter;
    }
    Intrinsics.throwUninitializedPropertyAccessException("adapter");
    throw null;
  }
  
  public static final RecyclerView getRecyclerView(FindThemeFragment fragment)
  {
    RecyclerView localRecyclerView = fragment.recyclerView;
    if (localRecyclerView != null) {
      return localRecyclerView;
    }
    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
    throw null;
  }
  
  public void clearViewCache()
  {
    HashMap localHashMap = viewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    clearViewCache();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // tracker is set only in onActivityCreated, and only when an activity was found. Otherwise this throws
    // NullPointerException.
    Tracker localTracker = tracker;
    if (localTracker != null)
    {
      localTracker.trackScreen(ScreenName.FIND_THEME);
      return;
    }
    Intrinsics.throwNpe();
    throw null;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // Inflated without attaching to container, because the fragment manager adds the returned root
    // itself.
    View root = inflater.inflate(R.layout.find_theme_fragment, container, false);
    View recycler = root.findViewById(R.id.recycler);
    Intrinsics.checkExpressionValueIsNotNull(recycler, "root.findViewById(R.id.recycler)");
    recyclerView = ((RecyclerView)recycler);
    RecyclerView localRecyclerView = recyclerView;
    if (localRecyclerView != null)
    {
      Context localContext = inflater.getContext();
      localRecyclerView.setLayoutManager(new LinearLayoutManager(localContext, LinearLayoutManager.VERTICAL, false));
      // Glide is tied to this fragment, so image requests made through the adapter follow the
      // fragment's lifecycle.
      RequestManager requestManager = Glide.with(this);
      Intrinsics.checkExpressionValueIsNotNull(requestManager, "Glide.with(this)");
      // Passes itemClickListener, whose handler looks up the clicked view's position among
      // recyclerView's children.
      adapter = new ThemeListAdapter(inflater, requestManager, itemClickListener);
      localRecyclerView = recyclerView;
      if (localRecyclerView != null)
      {
        ThemeListAdapter localAdapter = adapter;
        if (localAdapter != null)
        {
          localRecyclerView.setAdapter(localAdapter);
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
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // With no activity, all setup below is skipped, and onResume later throws.
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    if (activity != null)
    {
      // Scoped to the activity, so this fragment shares one service holder with the activity and
      // with any other fragment that asks for it.
      MemoServiceViewModel serviceViewModel = ViewModelProviders.of(activity).get(MemoServiceViewModel.class);
      tracker = serviceViewModel.getTracker();
      serviceViewModel.getAccountStore();
      new ThemeUseCaseImpl(serviceViewModel.getThemeService(), serviceViewModel.getThemeContract());
      // Scoped to this fragment, so the view model outlives a view rebuild. load is still called
      // again each time onActivityCreated runs.
      viewModel = ViewModelProviders.of(this).get(FindThemeViewModel.class);
      FindThemeViewModel localViewModel = viewModel;
      if (localViewModel != null)
      {
        // With this fragment's view as owner, values are delivered only while it is started, and
        // the adapter exists by then; a new view observes anew.
        localViewModel.getDownloadedThemes().observe(getViewLifecycleOwner(), new Observer()
        {
          @Override
          public void onChanged(Object o)
          {
            onChanged((Map) o);
          }
          
          public final void onChanged(Map<Integer, DownloadedTheme> downloads)
          {
            // The new download map replaces the adapter's state, and the full notify rebinds every
            // row so each downloaded mark is redrawn.
            FindThemeFragment.getAdapter(FindThemeFragment.this).setDownloads(downloads);
            FindThemeFragment.getAdapter(FindThemeFragment.this).notifyDataSetChanged();
          }
        });
        localViewModel = viewModel;
        if (localViewModel != null)
        {
          localViewModel.getThemes().observe(getViewLifecycleOwner(), new Observer()
          {
            @Override
            public void onChanged(Object o)
            {
              onChanged((List) o);
            }
            
            public final void onChanged(List<PublicTheme> themes)
            {
              // The list goes to the adapter, followed by a full rebind of all rows.
              FindThemeFragment.getAdapter(FindThemeFragment.this).submitList(themes);
              FindThemeFragment.getAdapter(FindThemeFragment.this).notifyDataSetChanged();
            }
          });
          // Only hosts that implement ToolbarHost get a refresh. Other activities are left as they
          // are.
          ToolbarHost toolbarHost = activity instanceof ToolbarHost ? (ToolbarHost) activity : null;
          if (toolbarHost != null) {
            toolbarHost.refresh();
          }
          localViewModel = viewModel;
          if (localViewModel != null)
          {
            // Starts loading with the activity's theme service and contract after both observers
            // are registered.
            localViewModel.load(serviceViewModel.getThemeService(), serviceViewModel.getThemeContract());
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
  
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
  }
}
