/*
 * Lets job bid rows be swiped but not dragged, hands each finished swipe to the listener, and
 * paints what lies behind a row while it is pulled. A row pulled right shows a green background, a
 * tick icon and the accept label; a row pulled left shows a red background, a cancel icon and the
 * reject label. Paints, strings, colors and icons are built once from the context in the
 * constructor, and onChildDraw only recomputes their bounds from the row's current size and offset
 * on each frame. Because onChildDraw does not call the superclass, it raises the active row's
 * elevation and sets its translation itself.
 */
package app.bidding2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.listener.ActionListener
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BiddingTab

/**
 * tabIndex is used directly as the swipe direction flags, so it must hold ItemTouchHelper
 * direction bits such as LEFT or RIGHT.
 */
class BidSwipeCallback(context: Context, val tabIndex: Int, val bidCategory: BiddingTab, val listener: ActionListener) :
    ItemTouchHelper.Callback() {

    val rejectText = context.getString(R.string.job_pool_bidding_swipe_reject)
    val acceptText = context.getString(R.string.job_pool_bidding_swipe_accept)

    val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 42f
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.xo_caps)
    }

    val acceptBackground = ColorDrawable(ContextCompat.getColor(context, R.color.green_pool_accepted))
    val acceptIcon = ContextCompat.getDrawable(context, R.drawable.ic_tick)
    /**
     * A missing drawable counts as size 0, so the bounds arithmetic below still runs, and the safe
     * calls skip drawing that icon.
     */
    val acceptIconWidth = acceptIcon?.intrinsicWidth ?: 0
    val acceptIconHeight = acceptIcon?.intrinsicHeight ?: 0

    val rejectBackground = ColorDrawable(ContextCompat.getColor(context, R.color.red_socket))
    val rejectIcon = ContextCompat.getDrawable(context, R.drawable.ic_cancel)
    val rejectIconWidth = rejectIcon?.intrinsicWidth ?: 0
    val rejectIconHeight = rejectIcon?.intrinsicHeight ?: 0

    /** Rows swipe in the directions [tabIndex] names and never move; the list's footer does not swipe. */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(0, if (viewHolder is JobBidPagingAdapter.Holder) tabIndex else 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    /**
     * bindingAdapterPosition can be RecyclerView.NO_POSITION if the row is no longer bound; it is
     * passed on unchanged together with the swipe direction.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) =
        listener.onSwiped(viewHolder.bindingAdapterPosition, direction)

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.height
        // Extends each background this far past the row's moving edge, and shifts each label
        // inward from its icon edge.
        val itemTextPadding = 30 // in pixels

        val acceptIntrinsicWidth = acceptIconWidth
        val acceptIntrinsicHeight = acceptIconHeight

        // Horizontal inset equals the vertical slack. A 200 px row with a 48 px icon gives a
        // margin of 76, so the tick starts 76 px from the left edge; the vertical offset (200 +
        // 48) / 3 = 82 places the icon from 82 to 130 px below the row top.
        val acceptIconMargin = (itemHeight - acceptIntrinsicHeight) / 2
        // Both icons are placed vertically using the reject icon's height
        val acceptIconTop = itemView.top + (itemHeight + rejectIconHeight) / 3
        val acceptIconBottom = acceptIconTop + acceptIntrinsicHeight
        val acceptIconLeft = itemView.left + acceptIconMargin
        val acceptIconRight = itemView.left + acceptIconMargin + acceptIntrinsicWidth

        val rejectIntrinsicWidth = rejectIconWidth
        val rejectIntrinsicHeight = rejectIconHeight

        val rejectIconMargin = (itemHeight - rejectIntrinsicHeight) / 2
        val rejectIconTop = itemView.top + (itemHeight + rejectIntrinsicHeight) / 3
        val rejectIconBottom = rejectIconTop + rejectIntrinsicHeight
        // Mirrors the accept icon, measured inward from the right edge by the same kind of margin.
        val rejectIconLeft = itemView.right - rejectIconMargin - rejectIntrinsicWidth
        val rejectIconRight = itemView.right - rejectIconMargin

        // Swipe backgrounds are only drawn while swiping
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val acceptBottom = itemView.bottom
            val acceptTop = itemView.top

            // Label baseline sits this many pixels below the icon's bottom; with the numbers
            // above, that is 170 px below the row top.
            val downTextPadding = 40

            val paint = textPaint
            val background = acceptBackground
            val acceptImage = acceptIcon
            // Positive dX means the row is pulled right, which shows the accept side.
            if (dX > 0) {

                acceptImage?.setBounds(
                    acceptIconLeft,
                    acceptIconTop,
                    acceptIconRight,
                    acceptIconBottom
                )
                // Background spans from the row's left edge to just past its moving edge, so dX
                // 120 gives a width of 150 px.
                background.setBounds(
                    itemView.left,
                    itemView.top,
                    itemView.left + dX.toInt() + itemTextPadding,
                    itemView.bottom
                )
                background.draw(c)

                acceptImage?.draw(c)
                // With centered paint, x is the label's center, 30 px right of the icon's left
                // edge.
                c.drawText(
                    acceptText,
                    acceptIconLeft.toFloat() + itemTextPadding,
                    (acceptIconBottom + downTextPadding).toFloat(),
                    paint
                )
            } else if (dX < 0) {

                val background = rejectBackground
                val rejectImage = rejectIcon
                rejectImage?.setBounds(
                    rejectIconLeft,
                    rejectIconTop,
                    rejectIconRight,
                    rejectIconBottom
                )

                // Grows leftward from the right edge, so dX -120 starts the red area 150 px left
                // of it.
                background.setBounds(
                    itemView.right + dX.toInt() - itemTextPadding,
                    itemView.top,
                    itemView.right,
                    itemView.bottom
                )
                background.draw(c)

                rejectImage?.draw(c)
                c.drawText(
                    rejectText,
                    rejectIconRight.toFloat() - itemTextPadding,
                    (rejectIconBottom.toFloat()) + downTextPadding,
                    paint
                )
            }
            else { // view is unSwiped
                // When dX is exactly 0, nothing is drawn and the bounds of both icons and both
                // backgrounds are reset to empty.
                rejectIcon?.setBounds(0, 0, 0, 0)
                acceptImage?.setBounds(0, 0, 0, 0)
                rejectBackground.setBounds(0, 0, 0, 0)
                background.setBounds(0, 0, 0, 0)
            }
        }

        val itemView1 = viewHolder.itemView
        // The tag check makes the raise happen once per drag instead of on every frame. The stored
        // original elevation is what the library's default clearView restores when the gesture
        // ends.
        if (isCurrentlyActive) {
            if (itemView1.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                val originalElevation = ViewCompat.getElevation(itemView1)
                var maxElevation = 0f
                // Finds the highest elevation among the other visible children, so the dragged row
                // is drawn above all of them.
                for (i in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(i)
                    if (child === itemView1) continue
                    val elevation = ViewCompat.getElevation(child)
                    if (elevation > maxElevation) {
                        maxElevation = elevation
                    }
                }
                ViewCompat.setElevation(viewHolder.itemView, maxElevation + 1)
                itemView1.setTag(R.id.item_touch_helper_previous_elevation, originalElevation)
            }
        }

        // Moves the row itself, since the superclass drawing is not called.
        itemView1.translationX = dX
        itemView1.translationY = dY
    }
}
