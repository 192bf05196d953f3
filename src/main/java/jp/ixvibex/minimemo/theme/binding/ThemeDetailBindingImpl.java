/*
 * Concrete detail binding that copies the theme's name into the text view and leaves the image and
 * buttons to other code. setItem stores the theme and sets a dirty bit, invalidateAll sets a
 * full-rebind bit, and both request a rebind. executeBindings later takes and clears those bits
 * under the object lock and writes the text only when either bit is set.
 */
package jp.ixvibex.minimemo.theme.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.PublicTheme;

import jp.ixvibex.minimemo.theme.IdResources;
import jp.ixvibex.minimemo.theme.ThemeConstants;

public class ThemeDetailBindingImpl extends ThemeDetailBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps view IDs to slots in the array that mapBindings fills: image goes to 2, download button
   * to 3 and purchase button to 4, slot 0 is the root layout and slot 1 is the text view, which is
   * not listed here.
   */
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(IdResources.image, 2);
    viewsWithIds.put(IdResources.download_button, 3);
    viewsWithIds.put(IdResources.purchase_button, 4);
  }

  // views
  private final ConstraintLayout rootLayout;

  // bit 0: item changed, bit 1: full rebind requested
  private long dirtyFlags = -1L;

  public ThemeDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count of 5 covers slots 0 through 4, the highest index read in the constructor below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
  }

  private ThemeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
          , (Button) bindings[3]
          , (ImageView) bindings[2]
          , (Button) bindings[4]
          , (TextView) bindings[1]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.text.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit, so the first binding pass writes the text even if setItem is never
    // called; with no item the text becomes null.
    invalidateAll();

  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Reads and clears the flags under the same lock that setItem uses, so a setItem that
      // arrives during this pass sets a fresh bit and gets another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String textName = null;
    PublicTheme item = this.item;

    // Masks both bits, 0x1 for item and 0x2 for full rebind. For example, flags 0x2 after
    // invalidateAll give 2, which is not zero, so the text is written, and flags 0 give 0, so the
    // views are left as they are.
    long instanceFlag = dirtyFlags & 3;
    if ((instanceFlag) != 0) {
          // A null item leaves textName null, so the text view is cleared and no exception is
          // thrown.
          if (item!= null) {
              textName = item.getName();
          }
      }
    if ((instanceFlag) != 0) {
      TextViewBindingAdapter.setText(this.text, textName);
    }
  }

  @Override
  public void setItem(PublicTheme item) {
    this.item = item;
    synchronized(this) {
      // OR keeps any pending full-rebind bit instead of replacing it.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(ThemeConstants.item);
    super.requestRebind();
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
        // This assignment replaces any pending item bit, which is harmless because mask 3 in
        // executeBindings treats either bit the same way.
        dirtyFlags = 0x2L;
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
    // Returns false for any other variable ID, so the caller can tell that this binding does not
    // handle it.
    if (ThemeConstants.item == variableId) {
      setItem((PublicTheme) variable);
      return true;
    }
    return false;
  }
}
