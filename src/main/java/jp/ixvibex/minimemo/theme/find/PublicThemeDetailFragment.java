/*
 * Shows one public theme with either a download or a purchase action, and carries out the chosen
 * action. onCreate reads the theme and its downloaded flag from the arguments. onCreateView picks
 * which button is shown and enabled from that flag and the theme's price. onActivityCreated wires
 * the activity-scoped MemoServiceViewModel and a fragment-scoped ThemeDetailViewModel, asks for
 * SKU details and builds the use case. A free theme is downloaded through the use case. A paid one
 * goes through Google Play Billing: a Purchase whose SKU equals the theme's price string is handed
 * to downloadPurchased. When the view model reports completion, the screen navigates back.
 */
package jp.ixvibex.minimemo.theme.find;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import app.theme.data.ThemeContract;
import app.theme.data.ThemeService;
import app.ui.ToolbarHost;
import app.auth.model.UserInfo;
import app.model.PublicTheme;
import app.memo.service.MemoServiceViewModel;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.ixvibex.minimemo.theme.R;
import jp.ixvibex.minimemo.theme.ThemeDataSource;
import jp.ixvibex.minimemo.theme.ThemeUseCaseImpl;
import jp.ixvibex.minimemo.theme.binding.ThemeDetailBinding;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PublicThemeDetailFragment
  extends Fragment
{
  private HashMap viewCache;
  /**
   * Activity-scoped holder of the billing client, purchase results, user state and theme services.
   * It is set in onActivityCreated, and every read throws while it is null.
   */
  private MemoServiceViewModel appViewModel;
  /**
   * Set in onCreateView. Every use throws while it is still null.
   */
  private ThemeDetailBinding binding;
  /**
   * One listener serves both buttons and dispatches on the view id. Clicks from any other id are
   * ignored.
   */
  private final View.OnClickListener clickListener = new View.OnClickListener()
  {
    @Override
    public final void onClick(View view)
    {
      Intrinsics.checkExpressionValueIsNotNull(view, "it");
      if (view.getId() == R.id.download_button) {
        startDownload();
      } else if (view.getId() == R.id.purchase_button) {
        startPurchase();
      }
    }
  };
  /**
   * Taken from the "downloaded" argument. It stays false when there are no arguments.
   */
  private boolean downloaded;
  /**
   * Taken from the "item" argument. Its price is either the literal "free" or, for paid themes,
   * compared against Purchase SKUs and used to load SKU details, so it carries the product id.
   */
  private PublicTheme theme;
  /**
   * Built in onActivityCreated from the activity's theme service and contract. Within this class
   * it is used only by startDownload.
   */
  private ThemeDataSource useCase;
  private ThemeDetailViewModel viewModel;
  
  static
  {
    new Companion(null);
  }
  
  public PublicThemeDetailFragment() {}
  
  /**
   * If SKU details are not loaded yet, the tap is silently dropped. The response code is only
   * logged. The purchase outcome arrives through the purchases observer set up in onActivityCreated.
   */
  private final void launchPurchaseFlow(BillingClient billingClient)
  {
    ThemeDetailViewModel localViewModel = viewModel;
    if (localViewModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("vm");
      throw null;
    }
    SkuDetails skuDetails = localViewModel.getSkuDetail().getValue();
    if (skuDetails != null)
    {
      Intrinsics.checkExpressionValueIsNotNull(skuDetails, "this.vm.skuDetail.value ?: return");
      BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
      builder.setSkuDetails(skuDetails);
      BillingFlowParams params = builder.build();
      BillingResult result = billingClient.launchBillingFlow(getActivity(), params);
      Intrinsics.checkExpressionValueIsNotNull(result, "result");
      Log.v("iab", "resp=" + result.getResponseCode());
      result.getResponseCode();
    }
  }
  
  /**
   * Handles every purchases update from the activity's billing state. The checks run in order: a
   * free theme only logs, a non-OK response logs its debug message, and otherwise the list is
   * searched for this theme's SKU. Only a match leads to downloadPurchased. Every other outcome
   * ends in a single log line with no change on screen.
   */
  private final void handlePurchases(BillingResult result, List<Purchase> purchases)
  {
    PublicTheme localTheme = theme;
    if (localTheme == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("theme");
      throw null;
    }
    String message;
    // Checked before the response code, so a free theme never starts a download from here, even on
    // an OK result that carries purchases.
    if (Intrinsics.areEqual(localTheme.getPrice(), "free"))
    {
      message = "free item!";
    }
    else if (result.getResponseCode() != BillingClient.BillingResponseCode.OK)
    {
      message = "failed " + result.getDebugMessage();
    }
    else if (purchases != null)
    {
      Log.v("iab", "find purchase");
      Iterator<Purchase> iterator = purchases.iterator();
      Object found;
      String sku;
      PublicTheme current;
      // For example, with an OK result, purchases with SKUs "a" and "b", and a theme price of "b",
      // the loop skips "a", stops at "b" and downloads that purchase. An empty list or no matching
      // SKU leaves found null.
      do
      {
        if (!iterator.hasNext())
        {
          found = null;
          break;
        }
        found = iterator.next();
        sku = ((Purchase)found).getSku();
        current = theme;
        if (current == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("theme");
          throw null;
        }
      } while (!Intrinsics.areEqual(sku, current.getPrice()));
      Purchase purchase = (Purchase)found;
      if (purchase != null)
      {
        ThemeDetailViewModel localViewModel = viewModel;
        if (localViewModel == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("vm");
          throw null;
        }
        MemoServiceViewModel localAppViewModel = appViewModel;
        if (localAppViewModel == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("appVM");
          throw null;
        }
        ThemeService themeService = localAppViewModel.getThemeService();
        localAppViewModel = appViewModel;
        if (localAppViewModel == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("appVM");
          throw null;
        }
        // The user state's current value is passed as is. It is null if no user state has been
        // posted yet.
        UserInfo userInfo = localAppViewModel.getUserState().getValue();
        PublicTheme purchasedTheme = theme;
        if (purchasedTheme == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("theme");
          throw null;
        }
        // Hands the matched purchase, user and theme to the view model, then returns without
        // logging.
        localViewModel.downloadPurchased(themeService, userInfo, purchasedTheme, purchase);
        return;
      }
      StringBuilder builder = new StringBuilder().append("cannot find purchase sku=");
      PublicTheme missingTheme = theme;
      if (missingTheme == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("theme");
        throw null;
      }
      message = builder.append(missingTheme.getPrice()).toString();
    }
    else
    {
      message = "purchase list is null";
    }
    Log.v("iab", message);
  }
  
  /**
   * Free path. Needs useCase, which is created in onActivityCreated, so a click before it runs throws.
   */
  private final void startDownload()
  {
    ThemeDetailViewModel localViewModel = viewModel;
    if (localViewModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("vm");
      throw null;
    }
    ThemeDataSource localUseCase = useCase;
    if (localUseCase == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("usecase");
      throw null;
    }
    PublicTheme localTheme = theme;
    if (localTheme == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("theme");
      throw null;
    }
    // The theme is passed as received from the arguments. onCreateView enables the download button
    // only for a free theme that is not yet downloaded.
    localViewModel.download(localUseCase, localTheme);
  }
  
  /**
   * Runs from onActivityCreated. For a ToolbarHost activity it clears all toolbar menu items and
   * sets the title to the theme name. Other activities are left untouched.
   */
  private final void updateToolbarTitle()
  {
    FragmentActivity activity = getActivity();
    ToolbarHost toolbarHost = activity instanceof ToolbarHost ? (ToolbarHost)activity : null;
    if (toolbarHost != null)
    {
      Toolbar toolbar = toolbarHost.getToolbar();
      toolbar.getMenu().clear();
      PublicTheme localTheme = theme;
      if (localTheme == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("theme");
        throw null;
      }
      toolbar.setTitle(localTheme.getName());
    }
  }
  
  // Uses an already owned purchase if there is one, else starts the billing flow
  private final void startPurchase()
  {
    // With no activity, the tap does nothing.
    FragmentActivity activity = getActivity();
    if (activity != null)
    {
      Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return");
      MemoServiceViewModel serviceViewModel = ViewModelProviders.of(activity).get(MemoServiceViewModel.class);
      // getValue is null if no purchases result was ever posted, and the list inside may be null.
      // Both cases fall through to the billing flow, as does a list with no matching SKU.
      Pair<BillingResult, List<Purchase>> purchasesResult = serviceViewModel.getPurchasesResult().getValue();
      if (purchasesResult != null)
      {
        Iterable iterable = purchasesResult.getSecond();
        if (iterable != null)
        {
          Iterator iterator = iterable.iterator();
          Object found;
          String sku;
          PublicTheme current;
          // Same first-match search as in handlePurchases: it stops at the first Purchase whose
          // SKU equals the theme's price string.
          do
          {
            if (!iterator.hasNext())
            {
              found = null;
              break;
            }
            found = iterator.next();
            sku = ((Purchase)found).getSku();
            current = theme;
            if (current == null)
            {
              Intrinsics.throwUninitializedPropertyAccessException("theme");
              throw null;
            }
          } while (!Intrinsics.areEqual(sku, current.getPrice()));
          Purchase purchase = (Purchase)found;
          if (purchase != null)
          {
            ThemeDetailViewModel localViewModel = viewModel;
            if (localViewModel == null)
            {
              Intrinsics.throwUninitializedPropertyAccessException("vm");
              throw null;
            }
            ThemeService themeService = serviceViewModel.getThemeService();
            UserInfo userInfo = serviceViewModel.getUserState().getValue();
            PublicTheme localTheme = theme;
            if (localTheme == null)
            {
              Intrinsics.throwUninitializedPropertyAccessException("theme");
              throw null;
            }
            localViewModel.downloadPurchased(themeService, userInfo, localTheme, purchase);
            return;
          }
        }
      }
      launchPurchaseFlow(serviceViewModel.getBillingClient());
    }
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
    // Rebinds the theme and reloads its image on every resume, so returning to this screen redraws
    // it from the theme field.
    ThemeDetailBinding localBinding = binding;
    if (localBinding == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    PublicTheme localPublicTheme = theme;
    if (localPublicTheme == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("theme");
      throw null;
    }
    localBinding.setItem(localPublicTheme);
    // Glide is tied to this fragment. The request targets binding.image, so binding must belong to
    // the current view.
    RequestManager requestManager = Glide.with(this);
    localPublicTheme = theme;
    if (localPublicTheme == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("theme");
      throw null;
    }
    RequestBuilder<Drawable> requestBuilder = requestManager.load(localPublicTheme.getUrl());
    localBinding = binding;
    if (localBinding == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    requestBuilder.into(localBinding.image);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // The binding is inflated without attaching to container, and its root is returned at the end.
    ThemeDetailBinding inflated = ThemeDetailBinding.inflate(inflater, container, false);
    Intrinsics.checkExpressionValueIsNotNull(inflated, "PublicThemeDetailFragmen…flater, container, false)");
    binding = inflated;
    ThemeDetailBinding localBinding = binding;
    if (localBinding == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Both buttons share clickListener, which tells them apart by id.
    localBinding.downloadButton.setOnClickListener(clickListener);
    localBinding = binding;
    if (localBinding == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    localBinding.purchaseButton.setOnClickListener(clickListener);
    Button button;
    // Three states are possible. Downloaded: the download button is shown but disabled and
    // purchase is hidden. Paid and not downloaded: purchase is shown and download is hidden. Free
    // and not downloaded: download is shown and enabled and purchase is hidden. For example, a
    // theme priced "free" with downloaded false lands in the last case.
    if (downloaded)
    {
      localBinding = binding;
      if (localBinding == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      button = localBinding.downloadButton;
      Intrinsics.checkExpressionValueIsNotNull(button, "this.binding.downloadButton");
      // The label switches to the downloaded string and the button is disabled, so taps no longer
      // reach startDownload.
      button.setText(getString(R.string.downloaded));
      localBinding = binding;
      if (localBinding == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      button = localBinding.downloadButton;
      Intrinsics.checkExpressionValueIsNotNull(button, "this.binding.downloadButton");
      button.setEnabled(false);
      localBinding = binding;
      if (localBinding == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      button = localBinding.downloadButton;
      Intrinsics.checkExpressionValueIsNotNull(button, "this.binding.downloadButton");
      button.setVisibility(View.VISIBLE);
      localBinding = binding;
      if (localBinding == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      button = localBinding.purchaseButton;
      Intrinsics.checkExpressionValueIsNotNull(button, "this.binding.purchaseButton");
      button.setVisibility(View.GONE);
    }
    else
    {
      PublicTheme localTheme = theme;
      if (localTheme == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("theme");
        throw null;
      }
      // Any price other than the exact string "free" counts as paid. The comparison is case
      // sensitive, and a null price also counts as paid.
      if (!Intrinsics.areEqual(localTheme.getPrice(), "free"))
      {
        localBinding = binding;
        if (localBinding == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        button = localBinding.downloadButton;
        Intrinsics.checkExpressionValueIsNotNull(button, "this.binding.downloadButton");
        button.setVisibility(View.GONE);
        localBinding = binding;
        if (localBinding == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        button = localBinding.purchaseButton;
        Intrinsics.checkExpressionValueIsNotNull(button, "this.binding.purchaseButton");
        button.setVisibility(View.VISIBLE);
        localBinding = binding;
        if (localBinding == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        button = localBinding.purchaseButton;
        Intrinsics.checkExpressionValueIsNotNull(button, "this.binding.purchaseButton");
        // The purchase button starts out disabled here.
        button.setEnabled(false);
      }
      else
      {
        localBinding = binding;
        if (localBinding == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        button = localBinding.downloadButton;
        Intrinsics.checkExpressionValueIsNotNull(button, "this.binding.downloadButton");
        button.setEnabled(true);
        localBinding = binding;
        if (localBinding == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        button = localBinding.downloadButton;
        Intrinsics.checkExpressionValueIsNotNull(button, "this.binding.downloadButton");
        button.setVisibility(View.VISIBLE);
        localBinding = binding;
        if (localBinding == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        button = localBinding.purchaseButton;
        Intrinsics.checkExpressionValueIsNotNull(button, "this.binding.purchaseButton");
        button.setVisibility(View.GONE);
      }
    }
    ViewDataBinding rootBinding = binding;
    if (rootBinding == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    return rootBinding.getRoot();
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    FragmentActivity activity = getActivity();
    if (activity == null)
    {
      // A missing activity throws NullPointerException here, before either view model is set.
      Intrinsics.throwNpe();
      throw null;
    }
    // Billing and service state come from the activity scope. The detail view model comes from
    // this fragment's scope, so it outlives a view rebuild.
    appViewModel = ViewModelProviders.of(activity).get(MemoServiceViewModel.class);
    viewModel = ViewModelProviders.of(this).get(ThemeDetailViewModel.class);
    ThemeDetailViewModel localViewModel = viewModel;
    if (localViewModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("vm");
      throw null;
    }
    // Observed with the fragment, not its view, as owner. The handler checks for a view itself and
    // navigates up only on true; false is ignored.
    localViewModel.getCompleted().observe(this, new Observer<Boolean>()
    {
      @Override
      public final void onChanged(Boolean completed)
      {
        View root = PublicThemeDetailFragment.this.getView();
        // A completion that arrives while there is no view is dropped.
        if (root != null)
        {
          Intrinsics.checkExpressionValueIsNotNull(root, "view ?: return@Observer");
          Intrinsics.checkExpressionValueIsNotNull(completed, "it");
          if (completed.booleanValue()) {
            Navigation.findNavController(root).navigateUp();
          }
        }
      }
    });
    MemoServiceViewModel localAppViewModel = appViewModel;
    if (localAppViewModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("appVM");
      throw null;
    }
    // Also fragment-owned. LiveData hands its latest stored value to a new observer, so a
    // purchases result posted before this screen opened reaches handlePurchases once the fragment
    // starts.
    localAppViewModel.getPurchasesResult().observe(this, new Observer()
    {
      public final void onChanged(Pair<BillingResult, ? extends List<Purchase>> pair)
      {
        handlePurchases(pair.getFirst(), pair.getSecond());
      }
      
      @Override
      public void onChanged(Object o)
      {
        onChanged((Pair) o);
      }
    });
    localViewModel = viewModel;
    if (localViewModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("vm");
      throw null;
    }
    localAppViewModel = appViewModel;
    if (localAppViewModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("appVM");
      throw null;
    }
    BillingClient billingClient = localAppViewModel.getBillingClient();
    PublicTheme localTheme = theme;
    // theme is assigned only in onCreate from the arguments. If that has not happened, this throws.
    if (localTheme == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("theme");
      throw null;
    }
    // Asks for SKU details using the theme price as the product id. launchPurchaseFlow later reads
    // the view model's skuDetail value.
    localViewModel.loadSkuDetail(billingClient, localTheme.getPrice());
    updateToolbarTitle();
    localAppViewModel = appViewModel;
    if (localAppViewModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("appVM");
      throw null;
    }
    ThemeService themeService = localAppViewModel.getThemeService();
    localAppViewModel = appViewModel;
    if (localAppViewModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("appVM");
      throw null;
    }
    ThemeContract themeContract = localAppViewModel.getThemeContract();
    // A new use case is built each time this method runs, from the activity's theme service and
    // contract.
    useCase = new ThemeUseCaseImpl(themeService, themeContract);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without arguments, theme stays null and downloaded stays false, so later reads of theme
    // throw.
    Bundle args = getArguments();
    if (args != null)
    {
      Intrinsics.checkExpressionValueIsNotNull(args, "arguments ?: return");
      // The keys match the ones FindThemeFragment puts in its navigation bundle. A missing "item"
      // fails the null check below and throws, and a Parcelable of another type fails the cast.
      Parcelable parcelable = args.getParcelable("item");
      Intrinsics.checkExpressionValueIsNotNull(parcelable, "args.getParcelable(ARGS_ITEM)");
      theme = ((PublicTheme)parcelable);
      downloaded = args.getBoolean("downloaded");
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
