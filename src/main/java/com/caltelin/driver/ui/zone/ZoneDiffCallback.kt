/*
 * Compares two zone lists for DiffUtil. Rows are matched by area name and judged unchanged when
 * ZoneModel's equals holds.
 */
package com.caltelin.driver.ui.zone

import androidx.recyclerview.widget.DiffUtil
import app.model.ZoneModel

/** What changed between two zone lists: the same zone is the same area. */
class ZoneDiffCallback(private val oldList: List<ZoneModel>, private val newList: List<ZoneModel>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    /**
     * Two zones with the same areaName count as one item, so a renamed area shows as a removal and
     * an insert.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].areaName == newList[newItemPosition].areaName
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
}
