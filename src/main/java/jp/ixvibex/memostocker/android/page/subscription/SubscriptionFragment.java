/*
 * A list screen of purchasable products. onCreate wires the shared objects in order: a database
 * helper, a repository over it, a tracker, and the account store from an activity-scoped view
 * model. The view and presenter are then built from those objects. onCreateView installs an empty
 * ProductListAdapter, and onActivityCreated fills it from the repository. A click on a row that is
 * not yet purchased hands the row's title to the presenter. onDestroy closes the database helper
 * created in onCreate.
 */
package jp.ixvibex.memostocker.android.page.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import app.analytics.ScreenName;
import app.auth.AccountRepository;
import app.analytics.FirebaseTracker;
import app.analytics.Tracker;
import app.memo.service.MemoServiceViewModel;
import app.util.GenericFragment;
import jp.ixvibex.memostocker.R;
import jp.ixvibex.memostocker.android.subscription.SubscriptionDbHelper;
import jp.ixvibex.memostocker.android.subscription.SubscriptionRepository;
import jp.ixvibex.memostocker.storage.MemoRecord;
import jp.ixvibex.memostocker.storage.MemoRepository;
import jp.ixvibex.memostocker.navigation.MainNavigator;
import jp.ixvibex.memostocker.presenter.PurchasePresenter;

public class SubscriptionFragment extends GenericFragment<MainNavigator, PurchasePresenter> {
    /**
     * Created in onCreate and closed in onDestroy. The repository reads through it, so it must
     * stay open while the list is in use.
     */
    private SubscriptionDbHelper dbHelper;
    private MemoRepository productRepository;
    private MainNavigator view;
    private PurchasePresenter presenter;
    private AccountRepository purchaseStore;
    private Tracker tracker;

    @Override
    public void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen each time the fragment returns to the foreground, not only when it is
        // first created.
        tracker.trackScreen(ScreenName.SUBSCRIPTION_LIST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_list, container, false);
        // The adapter starts empty. onActivityCreated adds the rows after the view exists.
        setListAdapter(new ProductListAdapter(view.getContext()));
        return view;
    }

    protected PurchasePresenter createPresenter(Bundle savedInstanceState, Context context, MainNavigator view) {
        // Reads purchaseStore, productRepository and tracker, so it must run only after onCreate
        // has assigned them. The fragment itself is passed so the presenter can check later that
        // it is still attached.
        return new SubscriptionPresenter(view, purchaseStore, this, productRepository, tracker);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1, only RESULT_OK reaches showEmpty; any other result returns early.
        // Codes other than 1 and 1001 go to the superclass.
        switch (requestCode) {
            case 1:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                view.showEmpty();
                break;
            case 1001:
                // this request code is deliberately ignored
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        @SuppressWarnings("ConstantConditions")
        MemoRecord item = (MemoRecord) getListView().getItemAtPosition(position);
        // A modified value of 1 marks the product as purchased, which the adapter shows as the
        // purchased text. A click on such a row does nothing; any other value starts a purchase
        // for the row's title.
        if (item.getModified() == 1) {
            return;
        }
        presenter.onPurchase(item.getTitle());
    }

    protected MainNavigator createView(Context context) {
        return new SubscriptionView(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
        @SuppressWarnings("ConstantConditions")
        List<MemoRecord> products = productRepository.getMemos();
        @SuppressWarnings("ConstantConditions")
        ArrayAdapter<MemoRecord> adapter = (ProductListAdapter) getListAdapter();
        // Each stored record becomes one row, in the order the repository returns them.
        for (MemoRecord product : products) {
            adapter.add(product);
        }
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // These fields are assigned before super.onCreate, and the view and presenter after it.
        // createPresenter reads purchaseStore, productRepository and tracker, so those must
        // already be set.
        dbHelper = new SubscriptionDbHelper(activity);
        productRepository = new SubscriptionRepository(dbHelper);
        tracker = new FirebaseTracker(activity);
        // The view model is scoped to the activity, so this account store is the same instance
        // other fragments of that activity get.
        purchaseStore = ViewModelProviders.of(activity).get(MemoServiceViewModel.class).getAccountStore();
        super.onCreate(savedInstanceState);
        view = createView(this.getActivity());
        presenter = createPresenter(savedInstanceState, this.getActivity(), view);
    }
}
