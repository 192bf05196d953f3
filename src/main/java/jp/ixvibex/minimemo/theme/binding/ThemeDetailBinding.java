/*
 * Abstract data-binding holder for the theme detail screen, exposing its download and purchase
 * buttons, image and text views, plus the PublicTheme being shown. The two inflate methods inflate
 * the detail layout through ViewDataBinding.inflateInternal. A subclass implements setItem to
 * store the theme and schedule a rebind that writes its data into the views.
 */
package jp.ixvibex.minimemo.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.PublicTheme;

import jp.ixvibex.minimemo.theme.R;

public abstract class ThemeDetailBinding extends ViewDataBinding {
  public final Button downloadButton;

  public final ImageView image;

  public final Button purchaseButton;

  public final TextView text;

  /**
   * Holds the theme last passed to setItem, so the subclass's executeBindings can read it on the
   * binding pass; null until setItem is called.
   */
  protected PublicTheme item;

  protected ThemeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button downloadButton, ImageView image, Button purchaseButton, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadButton = downloadButton;
    this.image = image;
    this.purchaseButton = purchaseButton;
    this.text = text;
  }

  /**
   * Implementations store the theme and schedule a rebind; passing null clears the bound text on
   * the next pass.
   */
  public abstract void setItem(PublicTheme item);

  public static ThemeDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThemeDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding created for this layout is not a
    // ThemeDetailBinding.
    return (ThemeDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.public_theme_detail_fragment, root, attachToRoot, component);
  }
}
