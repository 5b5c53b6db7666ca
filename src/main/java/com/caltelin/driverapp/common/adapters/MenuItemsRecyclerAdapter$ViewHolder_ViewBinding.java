/*
 * Butter Knife binding for a menu row's holder. The constructor looks up four views in the row and
 * writes them into the holder's fields, and unbind clears those fields again. A binding can be
 * unbound only once.
 */
package com.caltelin.driverapp.common.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds a menu row's card, title, icon and arrow by id. */
public class MenuItemsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuItemsRecyclerAdapter.ViewHolder target;

  public MenuItemsRecyclerAdapter$ViewHolder_ViewBinding(MenuItemsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the row or the
    // view has another type.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.menu_card, "field 'cardView'", CardView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'txtTitle'", TextView.class);
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.item_img_arrow, "field 'imgArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuItemsRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind is refused rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.txtTitle = null;
    target.itemImg = null;
    target.imgArrow = null;
  }
}
