/*
 * Shows a booking's tags as text labels in a RecyclerView, each in a semi-bold typeface. The
 * typeface is loaded whenever a view holder is created and used when rows are bound. addTags swaps
 * in a new list and redraws every row. Errors while binding a row are logged, not thrown.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.bookings.models.BookingTags;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.List;

import timber.log.Timber;

public class BookingTagsRecyclerAdapter extends RecyclerView.Adapter<BookingTagsRecyclerAdapter.ViewHolder>{
    /**
     * Not final, because addTags replaces it. getItemCount reads it directly, so it must not be
     * null.
     */
    private List<BookingTags> tagsList;
    private Typeface semiBoldTypeFace;
    private final Context context;

    public BookingTagsRecyclerAdapter(Context mContext, List<BookingTags> tags){
        this.context = mContext;
        this.tagsList = tags;
    }

    /**
     * Replaces the list by reference and refreshes all rows, with no per-item change animation.
     */
    public void addTags(List<BookingTags> tags){
        this.tagsList = tags;
        notifyDataSetChanged();
    }

    @Override
    public BookingTagsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tags_recycler_item, parent, false);
        BookingTagsRecyclerAdapter.ViewHolder viewHolder = new BookingTagsRecyclerAdapter.ViewHolder(view);
        // Holders are always created before binding, so the field is set by the time
        // onBindViewHolder applies it.
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(context);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BookingTagsRecyclerAdapter.ViewHolder holder, final int position) {
        // Set before the try, so the row keeps its tag object even if setting the text fails.
        holder.itemView.setTag(tagsList.get(position));
        try {
            BookingTags object =  tagsList.get(position);
            holder.lblTag.setTypeface(semiBoldTypeFace);
            holder.lblTag.setText(object.getName());
        } catch (Exception e) {
            // Logged at info level. The row then keeps whatever text it had before.
            Timber.i(e);
        }
    }

    @Override
    public int getItemCount() {
        return tagsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lbl_tag) TextView lblTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
