/*
 * Shows zone overview rows in a RecyclerView and swaps in fresh data through DiffUtil, so only
 * rows that changed are redrawn. addNewZonalData diffs the current list against the incoming one
 * with ZonalCallback, then copies the new data in and dispatches the updates. Each ViewHolder
 * binds its row through data binding and shades it by position parity.
 */
package com.caltelin.driverapp.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driverapp.common.models.ZonalOverview;
import com.excel.cab9.driversapp.R;
import com.excel.cab9.driversapp.databinding.ItemZonalOverviewBinding;

import java.util.ArrayList;
import java.util.List;

public class ZonalAdapter extends RecyclerView.Adapter<ZonalAdapter.ViewHolder> {

    private final ArrayList<ZonalOverview> zonals = new ArrayList<>();

    public void addNewZonalData(List<ZonalOverview> zonalData) {
        // The diff must run before the list is cleared, because ZonalCallback holds this same list
        // as its old items and reads it while calculateDiff runs.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ZonalCallback(zonals, zonalData));
        zonals.clear();
        zonals.addAll(zonalData);
        // Updates are dispatched only after the list holds the new data, so the notified positions
        // match what getItemCount and onBindViewHolder now see.
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemZonalOverviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(zonals.get(position));
    }

    @Override
    public int getItemCount() {
        return zonals.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemZonalOverviewBinding binding;

        public ViewHolder(ItemZonalOverviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ZonalOverview zonalOverview) {
            binding.setZone(zonalOverview);

            int bg;
            // Even positions take colour 1 and odd positions take colour 2. For example, position
            // 3 gives 3 % 2 = 1, which picks colour 2.
            if (getAdapterPosition() % 2 == 0) {
                bg = ContextCompat.getColor(binding.getRoot().getContext(), R.color.zone_item_bg_color_1);
            } else {
                bg = ContextCompat.getColor(binding.getRoot().getContext(), R.color.zone_item_bg_color_2);
            }
            binding.getRoot().setBackgroundColor(bg);

            // Applies the binding at once, so the row shows the new zone before it is laid out
            // rather than on a later frame.
            binding.executePendingBindings();
        }
    }
}
