/*
 * Concrete binding for the public theme list row, which binds no data itself: it only locates the
 * image, title and status views and keeps the data-binding bookkeeping. Its dirty flag is set by
 * invalidateAll and cleared by executeBindings, and that flag is all that hasPendingBindings
 * reports. Code outside this class must fill in the row's views.
 */
package jp.ixvibex.minimemo.theme.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.ixvibex.minimemo.theme.IdResources;

public class ThemeItemBindingImpl extends PublicThemeItemBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // Slot 0 is the root layout, and these three IDs take slots 1 to 3.
    viewsWithIds.put(IdResources.image, 1);
    viewsWithIds.put(IdResources.text_status, 2);
    viewsWithIds.put(IdResources.text, 3);
  }

  // views
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public ThemeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count of 4 covers slots 0 through 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private ThemeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass expects image, text and status in that order, so slot 3 (text) comes before
    // slot 2 (status) here.
    super(bindingComponent, root, 0
          , (ImageView) bindings[1]
          , (TextView) bindings[3]
          , (TextView) bindings[2]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the framework schedules one pass, which only clears the flag.
    invalidateAll();

  }

  // Nothing is bound from code; only the pending flags are cleared.
  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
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

  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings return true until executeBindings runs.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any variable ID and value but keeps none, so setVariable never changes the views.
    return true;
  }
}
