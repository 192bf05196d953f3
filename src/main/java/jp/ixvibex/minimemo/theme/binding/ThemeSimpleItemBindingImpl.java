/*
 * Concrete simple-row binding that writes a ThemeDraft's name into the text view and leaves the
 * image to other code. setItem stores the draft and sets dirty bit 0x1, invalidateAll sets bit
 * 0x2, and both request a rebind. executeBindings takes and clears the bits under the object lock
 * and writes the text when either bit is set, so a null draft yields null text.
 */
package jp.ixvibex.minimemo.theme.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.ThemeDraft;

import jp.ixvibex.minimemo.theme.IdResources;
import jp.ixvibex.minimemo.theme.ThemeConstants;

public class ThemeSimpleItemBindingImpl extends ThemeSimpleItemBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // Only the image is found by ID and goes to slot 2; slot 0 is the root and slot 1 the text
    // view.
    viewsWithIds.put(IdResources.image, 2);
  }

  // views
  private final ConstraintLayout rootLayout;

  // bit 0: item changed, bit 1: full rebind requested
  private long dirtyFlags = -1L;

  public ThemeSimpleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count of 3 covers slots 0 through 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }

  private ThemeSimpleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
          , (ImageView) bindings[2]
          , (TextView) bindings[1]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.text.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first pass writes the text even if setItem is never called.
    invalidateAll();

  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Taking and clearing the flags under the lock means a setItem that arrives mid-pass sets a
      // new bit and triggers another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String textName = null;
    ThemeDraft item = this.item;

    // Either bit triggers the write. For example, flags 0x1 after setItem give 1, so the name is
    // written, and flags 0 skip it.
    long instanceFlag = dirtyFlags & 3;
    if ((instanceFlag) != 0) {
          if (item!= null) {
              textName = item.getName();
          }
      }
    if ((instanceFlag) != 0) {
      TextViewBindingAdapter.setText(this.text, textName);
    }
  }

  @Override
  public void setItem(ThemeDraft item) {
    this.item = item;
    synchronized(this) {
      // OR keeps a pending 0x2 full-rebind bit rather than overwriting it.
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
        // This plain assignment drops a pending 0x1 bit, which is fine because mask 3 handles both
        // bits the same way.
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
    if (ThemeConstants.item == variableId) {
      setItem((ThemeDraft) variable);
      return true;
    }
    // Returns false for unknown variable IDs so the caller knows the value was not taken.
    return false;
  }
}
