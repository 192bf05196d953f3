/*
 * Abstract data-binding holder for the public theme list row, exposing the row's image, title text
 * and status text views as public fields. Callers get an instance through inflate, which inflates
 * the row layout with ViewDataBinding.inflateInternal, and the subclass constructor fills the
 * three view fields.
 */
package jp.ixvibex.minimemo.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.ixvibex.minimemo.theme.R;

public abstract class PublicThemeItemBinding extends ViewDataBinding {
  public final ImageView image;

  public final TextView text;

  public final TextView textStatus;

  protected PublicThemeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView text, TextView textStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.text = text;
    this.textStatus = textStatus;
  }

  public static PublicThemeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PublicThemeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding created for this layout is not a
    // PublicThemeItemBinding.
    return (PublicThemeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.public_theme_item, root, attachToRoot, component);
  }
}
