/*
 * Supplies DiffUtil comparisons for several kinds of list item, with the kind fixed by the type
 * given at construction. areItemsTheSame decides whether two entries are the same logical item by
 * comparing a key (id, placeId, address or title). DiffUtil consults areContentsTheSame only for
 * pairs it has matched this way. That check uses the model's equals, except for job pool bids.
 */
package app.chat

import androidx.recyclerview.widget.DiffUtil
import app.model.BookingDetails
import app.model.BleDevice
import app.model.ChatItem
import app.model.Message
import app.model.Separator
import app.model.UiModel
import com.caltelin.driver.data.models.JobPoolBidModel
import com.caltelin.driver.data.models.PaymentModel
import com.caltelin.driver.data.models.Tag

/**
 * type must match the class of the items in the list: 0 ChatItem, 1 UiModel, 2 BleDevice, 3
 * PaymentModel, 4 Tag, 5 BookingDetails, and any other value JobPoolBidModel. If the type and the
 * items disagree, the casts throw ClassCastException.
 */
class ItemDiffCallback<T : Any>(val type: Int) : DiffUtil.ItemCallback<T>() {

    /**
     * Content equality here is whatever each model class's equals defines.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        when (type) {
            0 -> {
                oldItem as ChatItem
                newItem as ChatItem
                return (oldItem as ChatItem) == newItem
            }
            1 -> {
                oldItem as UiModel
                newItem as UiModel
                return (oldItem as UiModel) == newItem
            }
            2 -> {
                oldItem as BleDevice
                newItem as BleDevice
                return (oldItem as BleDevice) == newItem
            }
            3 -> {
                oldItem as PaymentModel
                newItem as PaymentModel
                return (oldItem as PaymentModel) == newItem
            }
            4 -> {
                oldItem as Tag
                newItem as Tag
                return (oldItem as Tag) == newItem
            }
            5 -> {
                oldItem as BookingDetails
                newItem as BookingDetails
                return (oldItem as BookingDetails) == newItem
            }
            else -> {
                // Only the job details are compared, so changes elsewhere in JobPoolBidModel never trigger
                // a rebind.
                oldItem as JobPoolBidModel
                newItem as JobPoolBidModel
                return (oldItem as JobPoolBidModel).details == (newItem as JobPoolBidModel).details
            }
        }
    }

    /**
     * A true result lets DiffUtil treat a change as an update or move of one row rather than a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        when (type) {
            0 -> {
                oldItem as ChatItem
                newItem as ChatItem
                // A Message is never matched with a Separator. Mixed pairs and any other ChatItem
                // subtype fall through to false.
                if (oldItem is Message && newItem is Message) {
                    return (oldItem as Message).id == (newItem as Message).id
                }
                if (oldItem is Separator && newItem is Separator) {
                    // Separators are keyed by title, so two separators with the same title count
                    // as one item.
                    return (oldItem as Separator).title == (newItem as Separator).title
                }
                return false
            }
            1 -> {
                oldItem as UiModel
                newItem as UiModel
                // Places are matched by placeId alone.
                return (oldItem as UiModel).placeId == (newItem as UiModel).placeId
            }
            2 -> {
                oldItem as BleDevice
                newItem as BleDevice
                return (oldItem as BleDevice).address == (newItem as BleDevice).address
            }
            3 -> {
                oldItem as PaymentModel
                newItem as PaymentModel
                return (oldItem as PaymentModel).id == (newItem as PaymentModel).id
            }
            4 -> {
                oldItem as Tag
                newItem as Tag
                return (oldItem as Tag).id == (newItem as Tag).id
            }
            5 -> {
                oldItem as BookingDetails
                newItem as BookingDetails
                return (oldItem as BookingDetails).id == (newItem as BookingDetails).id
            }
            else -> {
                // Identity follows the nested job details' id, not the wrapper object.
                oldItem as JobPoolBidModel
                newItem as JobPoolBidModel
                return (oldItem as JobPoolBidModel).details.id == (newItem as JobPoolBidModel).details.id
            }
        }
    }
}
