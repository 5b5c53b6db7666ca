/*
 * Tells DiffUtil how two lists of zone overviews differ. Rows are matched by latitude and
 * longitude. A matched row counts as unchanged only when all of its shown counts and fields are
 * equal and its position parity is the same.
 */
package com.caltelin.driverapp.common.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.caltelin.driverapp.common.models.ZonalOverview;

import java.util.List;
import java.util.Objects;

public class ZonalCallback extends DiffUtil.Callback {

    private final List<ZonalOverview> oldItems;
    private final List<ZonalOverview> newItems;

    /**
     * Both lists are kept by reference, not copied. ZonalAdapter passes its own backing list as
     * oldItems and clears it as soon as calculateDiff returns, so this callback is only valid
     * during that call.
     */
    ZonalCallback(List<ZonalOverview> oldItems, List<ZonalOverview> newItems) {
        this.newItems = newItems;
        this.oldItems = oldItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    /**
     * Both lat and lng must match. A zone whose coordinates change is therefore handled as a
     * removal plus an insertion, not as an update.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Zones are identified by their coordinates
        return Objects.equals(oldItems.get(oldItemPosition).lat, newItems.get(newItemPosition).lat) &&
                Objects.equals(oldItems.get(oldItemPosition).lng, newItems.get(newItemPosition).lng);
    }

    /**
     * For example, a zone that moves from position 2 to position 5 goes from even to odd. It is
     * reported as changed and rebound, so its background colour is updated even though its fields
     * are equal.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Position parity is compared too, since it decides the row background colour
        return Objects.equals(oldItems.get(oldItemPosition).areaName, newItems.get(newItemPosition).areaName) &&
                Objects.equals(oldItems.get(oldItemPosition).distance, newItems.get(newItemPosition).distance) &&
                Objects.equals(oldItems.get(oldItemPosition).rank, newItems.get(newItemPosition).rank) &&
                Objects.equals(oldItems.get(oldItemPosition).bookingNowCount, newItems.get(newItemPosition).bookingNowCount) &&
                Objects.equals(oldItems.get(oldItemPosition).booking15minCount, newItems.get(newItemPosition).booking15minCount) &&
                Objects.equals(oldItems.get(oldItemPosition).booking30minCount, newItems.get(newItemPosition).booking30minCount) &&
                Objects.equals(oldItems.get(oldItemPosition).booking60minCount, newItems.get(newItemPosition).booking60minCount) &&
                Objects.equals(oldItems.get(oldItemPosition).driverCount, newItems.get(newItemPosition).driverCount) &&
                (oldItemPosition % 2) == (newItemPosition % 2);
    }

    /**
     * Returns the base DiffUtil.Callback result, which is null, so a changed row gets a full
     * rebind instead of a partial payload update.
     */
    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }


}
