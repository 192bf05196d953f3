/*
 * Resolves three layouts to their data-binding classes. A static table turns each layout id into a
 * small local code, and the view's tag must then equal that layout's expected tag string before
 * the matching binding is built. Layouts missing from the table give null. The base adapters
 * mapper is reported as the one dependency.
 */
package jp.ixvibex.minimemo.theme;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import jp.ixvibex.minimemo.theme.binding.ThemeDetailBindingImpl;
import jp.ixvibex.minimemo.theme.binding.ThemeItemBindingImpl;
import jp.ixvibex.minimemo.theme.binding.ThemeSimpleItemBindingImpl;

public class ThemeDataBinderMapper extends DataBinderMapper {
  private static final SparseIntArray layoutIds;

  static {
    // Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder treats anything not above 0 as an unknown layout.
    layoutIds = new SparseIntArray(3);
    ThemeDataBinderMapper.layoutIds.put(R.layout.public_theme_detail_fragment, 1);
    ThemeDataBinderMapper.layoutIds.put(R.layout.public_theme_item, 2);
    ThemeDataBinderMapper.layoutIds.put(R.layout.theme_item, 3);
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view, final int layoutId) {
    final int localizedLayoutId = ThemeDataBinderMapper.layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Code 1 is the detail fragment, 2 is public_theme_item and 3 is theme_item. Code 3 builds
      // ThemeSimpleItemBindingImpl while code 2 builds ThemeItemBindingImpl. A tag naming any
      // other layout throws rather than falling back to null.
      switch (localizedLayoutId) {
        case 3: {
          if ("layout/theme_item_0".equals(tag)) {
            return new ThemeSimpleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for theme_item is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/public_theme_item_0".equals(tag)) {
            return new ThemeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for public_theme_item is invalid. Received: " + tag);
        }
        case 1: {
          if ("layout/public_theme_detail_fragment_0".equals(tag)) {
            return new ThemeDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for public_theme_detail_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View[] array, final int layoutId) {
    // Only the first view's tag is checked here; even for a known layout with a tagged first view
    // the result is null, so no binding is built from an array.
    if (array != null && array.length != 0 && ThemeDataBinderMapper.layoutIds.get(layoutId) > 0 && array[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
      List<DataBinderMapper> result = new ArrayList<>(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
  }

  /**
   * Inverse of the tag check: returns the layout id for one of the three exact tag strings and 0
   * for anything else, including null.
   */
  @Override
  public int getLayoutId(final String tag) {
    if ("layout/public_theme_detail_fragment_0".equals(tag)) {
      return R.layout.public_theme_detail_fragment;
    } else if ("layout/public_theme_item_0".equals(tag)) {
      return R.layout.public_theme_item;
    } else if ("layout/theme_item_0".equals(tag)) {
      return R.layout.theme_item;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(final int localId) {
    // Id 0 maps to "_all" and ThemeConstants.item (1) to "item"; every other id gives null.
    return localId == 0 ? "_all" : localId == ThemeConstants.item ? "item" : null;
  }
}
