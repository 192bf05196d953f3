/*
 * Abstract data-binding holder for a simple theme row that shows a ThemeDraft's image and name.
 * The inflate methods inflate the row layout through ViewDataBinding.inflateInternal, and a
 * subclass implements setItem to store the draft and schedule a rebind that writes its name into
 * the text view.
 */
package jp.ixvibex.minimemo.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeDraft;

import jp.ixvibex.minimemo.theme.R;

public abstract class ThemeSimpleItemBinding extends ViewDataBinding {
  public final ImageView image;

  public final TextView text;

  /**
   * The draft last passed to setItem, read by the subclass during its binding pass; null until
   * set.
   */
  protected ThemeDraft item;

  protected ThemeSimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.text = text;
  }

  /**
   * Implementations store the draft and request a rebind; passing null clears the name on the next
   * pass.
   */
  public abstract void setItem(ThemeDraft item);

  public static ThemeSimpleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThemeSimpleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding created for this layout is not a
    // ThemeSimpleItemBinding.
    return (ThemeSimpleItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.theme_item, root, attachToRoot, component);
  }
}
