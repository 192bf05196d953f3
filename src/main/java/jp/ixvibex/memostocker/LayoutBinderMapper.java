/*
 * Maps data-binding layout resource ids and root view tags to the generated binding classes for
 * the memo item, login and memo detail layouts. getDataBinder looks the layout id up in layoutIds
 * to get a local index from 1 to 3. It then checks the root view's tag before constructing the
 * matching binding. getLayoutId does the reverse lookup, from tag to layout id.
 * collectDependencies returns two further mappers, one from the base adapters library and one for
 * the theme module.
 */
package jp.ixvibex.memostocker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import jp.ixvibex.memostocker.databinding.ItemMemoBindingImpl;
import jp.ixvibex.memostocker.databinding.LoginFragmentBindingImpl;
import jp.ixvibex.memostocker.databinding.MemoDetailBindingImpl;
import jp.ixvibex.minimemo.theme.ThemeDataBinderMapper;

public class LayoutBinderMapper extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the local index 1 to 3 that getDataBinder
     * switches on. SparseIntArray.get returns 0 for an absent key, which is why the lookups test
     * for a value above 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.item_memo, 1);
        layoutIds.put(R.layout.login_fragment, 2);
        layoutIds.put(R.layout.memo_detail_fragment, 3);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.login_fragment yields 2, while an unregistered layout yields 0 and
        // falls through to the final null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each index accepts only the one tag ending in _0. Any other tag throws rather than
            // returning null, so a root view that doesn't match its layout fails at once.
            if (localizedLayoutId == 1) {
                if ("layout/item_memo_0".equals(tag)) {
                    return new ItemMemoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_memo is invalid. Received: " + tag);
            } else if (localizedLayoutId == 2) {
                if ("layout/login_fragment_0".equals(tag)) {
                    return new LoginFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
            } else if (localizedLayoutId != 3) {
                return null;
            } else {
                if ("layout/memo_detail_fragment_0".equals(tag)) {
                    return new MemoDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for memo_detail_fragment is invalid. Received: " + tag);
            }
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] viewArr, int layoutId) {
        // Returns null for a null or empty array, an unregistered layout, or a first view that has
        // a tag. It throws only when a registered layout's first view has no tag, so no binding is
        // ever built here.
        if (viewArr == null || viewArr.length == 0 || layoutIds.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new ThemeDataBinderMapper());
        return arrayList;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/item_memo_0".equals(tag)) {
            return R.layout.item_memo;
        } else if ("layout/login_fragment_0".equals(tag)) {
            return R.layout.login_fragment;
        } else if ("layout/memo_detail_fragment_0".equals(tag)) {
            return R.layout.memo_detail_fragment;
        }
        // 0 signals an unknown tag, the same value layoutIds gives for an absent key.
        return 0;
    }

    /**
     * Names of the binding variable ids: 0 is every property, 1 the item, 2 the memo.
     */
    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case 0:
                return "_all";
            case 1:
                return "item";
            case 2:
                return "memo";
            default:
                return null;
        }
    }
}
