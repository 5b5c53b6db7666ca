/*
 * Shows the action menu as card rows, each with a title and an icon from its ActionMenu entry, and
 * reports taps through Callbacks. The set of entries is fixed at construction. When the new
 * dashboard is supported there are four entries; otherwise every ActionMenu value is shown in
 * declaration order.
 */
package com.caltelin.driverapp.common.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.common.utils.ActionMenu;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.excel.cab9.driversapp.R;

import java.util.Arrays;
import java.util.List;

public class MenuItemsRecyclerAdapter extends RecyclerView.Adapter<MenuItemsRecyclerAdapter.ViewHolder> {

    private final Typeface boldTypeFace;
    /**
     * Arrays.asList gives a fixed-size list, so entries cannot be added or removed after
     * construction.
     */
    private final List<ActionMenu> menuItems;
    private final Callbacks callbacks;

    /**
     * The context is used only to load the bold typeface. cb is called directly on every tap, so
     * it must not be null.
     */
    public MenuItemsRecyclerAdapter(Context context, Callbacks cb) {

        // Menu items differ depending on whether the new dashboard is supported
        if (Utils.isNewDashboardSupported()) {
            menuItems = Arrays.asList(ActionMenu.PROFILE, ActionMenu.SETTINGS,
                    ActionMenu.FEEDBACK, ActionMenu.LOGOUT);
        } else {
            menuItems = Arrays.asList(ActionMenu.values());
        }

        boldTypeFace = UIStyleUtils.setBoldFontType(context);
        callbacks = cb;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The typeface is passed to the holder so it is set once when the holder is created, not
        // on every bind.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_recycler_items, parent, false), boldTypeFace);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ActionMenu actionMenu = menuItems.get(position);

        holder.txtTitle.setText(actionMenu.nameResId);
        holder.itemImg.setImageResource(actionMenu.iconResId);
        // The listener is replaced on each bind, so a recycled card reports the entry it shows
        // now.
        holder.cardView.setOnClickListener(view -> callbacks.onMenuItemSelected(actionMenu));
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    public interface Callbacks {
        void onMenuItemSelected(ActionMenu actionMenu);
    }

    /**
     * ButterKnife fills the annotated fields from the inflated view inside the constructor. Those
     * fields cannot be private for ButterKnife to set them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.menu_card)
        CardView cardView;
        @BindView(R.id.item_text)
        TextView txtTitle;
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.item_img_arrow)
        ImageView imgArrow;

        public ViewHolder(View itemView, Typeface boldTypeFace) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // txtTitle is only non-null after ButterKnife.bind, which is why the typeface is set
            // after that call.
            txtTitle.setTypeface(boldTypeFace);
        }
    }
}
