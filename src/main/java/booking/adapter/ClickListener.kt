/*
 * Dispatches a view click to one of many handlers chosen by methodId, so one listener class serves
 * many rows and screens. Each branch casts context and invokedObject to the pair of types it
 * expects, then passes the bound data to a callback on that holder, fragment or popup. The three
 * fields are fixed at construction, so each view gets a listener built with the object it shows.
 * An id paired with the wrong types throws ClassCastException only when the click happens.
 */
package booking.adapter

import android.view.View
import app.bidding2.DateViewHolder
import app.chat.ChatMessageAdapter
import app.chat.MessageViewHolder
import app.images.ChatImageViewHolder
import app.model.BleDevice
import app.model.BookingDetails
import app.model.Message
import app.model.UiModel
import app.model.UploadChatImages
import app.payments.weekly.MonthViewHolder
import app.payments.weekly.PaymentViewHolder
import calendar.CalendarMonth
import com.caltelin.driver.data.models.PaymentModel
import com.caltelin.driver.data.models.Vehicle
import com.caltelin.driver.ui.chat.ChatFragment
import com.fenvevo.designlib.circuitui.components.SumUpNotificationToast
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.troubleshooting.ui.ReaderSelectionAdapter
import devices.DeviceViewHolder
import items.ItemViewHolder
import items.ListItem
import items.RowItem
import popup.ActionPopup
import rows.RowViewHolder
import search.PlaceViewHolder
import vehicles.VehicleViewHolder
import java.util.Date

internal class ClickListener(
    private val context: Any,
    private val methodId: Int,
    private val invokedObject: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (methodId) {
            0 -> {
                val viewHolder = context as BookingViewHolder
                val model = invokedObject as BookingDetails
                viewHolder.listener.invoke(model)
            }
            4 -> {
                val holder = context as ChatImageViewHolder
                val details = invokedObject as UploadChatImages
                // The position is read at click time, not bind time, so it follows moves in the
                // list. It can be RecyclerView.NO_POSITION while the holder is not bound to an
                // adapter position.
                val position =
                    holder.bindingAdapterPosition

                holder.onImageSelected.invoke(
                    position,
                    details
                )
            }
            5 -> {
                val placeViewHolder =
                    context as PlaceViewHolder
                val uiModel = invokedObject as UiModel
                placeViewHolder.onPlaceSelected.invoke(
                    uiModel
                )
            }
            6 -> {
                val producer = context as () -> Unit
                val view =
                    invokedObject as SumUpNotificationToast

                // The callback runs first, and only then is the toast view hidden.
                producer.invoke()
                view.visibility = View.GONE
            }
            // The adapter, the reader type and the clicked view are passed unchanged to
            // CompatibilityCheckViewHolder.a.
            7 -> ReaderSelectionAdapter.CompatibilityCheckViewHolder.a(
                context as ReaderSelectionAdapter,
                invokedObject as Reader.Type,
                v
            )
            8 -> {
                val viewHolder = context as DeviceViewHolder
                val bleDevice =
                    invokedObject as BleDevice
                viewHolder.onDeviceSelected.invoke(bleDevice)
            }
            9 -> {
                val mViewHolder = context as ItemViewHolder
                val item = invokedObject as ListItem
                mViewHolder.onItemClicked.invoke(item)
            }
            10 -> {
                val diffAdapterViewHolder = context as MonthViewHolder
                val session = invokedObject as CalendarMonth
                diffAdapterViewHolder.onMonthSelected.invoke(
                    session
                )
            }
            11 -> {
                val obj = context as PaymentViewHolder
                val driverServiceIncentive =
                    invokedObject as PaymentModel
                obj.onPaymentSelected.invoke(driverServiceIncentive)
            }
            12 -> {
                val assistantListAdapterViewHolder =
                    context as RowViewHolder
                val reservation = invokedObject as RowItem
                assistantListAdapterViewHolder.onRowClicked.invoke(
                    reservation
                )
            }
            13 -> {
                val adapterViewHolder =
                    context as VehicleViewHolder
                val vehicle = invokedObject as Vehicle
                adapterViewHolder.onVehicleSelected.invoke(vehicle)
            }
            1 -> {
                val chatFragment =
                    context as ChatFragment

                val chatMessageAdapter =
                    invokedObject as ChatMessageAdapter

                // The indicator is shown before retry() is called, so it is already visible while
                // the adapter retries.
                chatFragment.binding.loadingIndicator.visibility =
                    View.VISIBLE
                chatMessageAdapter.retry()
            }
            2 -> {
                val messageViewHolder =
                    context as MessageViewHolder

                val message = invokedObject as Message

                // Only the message's attachments go to the callback, not the message itself.
                messageViewHolder.itemSelectedListener.invoke(
                    message.attachments
                )
            }
            3 -> {
                val l =
                    context as ActionPopup

                (invokedObject as View.OnClickListener).onClick(v)
                // The popup is dismissed only after the wrapped listener has handled the same
                // clicked view.
                l.dismissWithEvent(1)
            }
            else -> {

                // Every id not matched above, negative ones included, lands here. The date and the
                // holder's adapter position at click time are passed on together.
                val itemViewHolder = context as DateViewHolder
                val date = invokedObject as Date
                val index = itemViewHolder.bindingAdapterPosition
                itemViewHolder.onDateSelected.invoke(date, index)
            }
        }
    }
}
