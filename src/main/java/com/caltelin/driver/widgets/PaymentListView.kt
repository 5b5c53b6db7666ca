/*
 * Shows one UiState at a time. render replaces the rows with a Success's list, rebinds every row
 * and sets one message line over the list for loading, failure or no rows. The adapter reads
 * payments on every bind and tap, so render is the only place rows change.
 */
package com.caltelin.driver.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import app.ui.binding2.PaymentItemBinding
import com.caltelin.driver.R
import com.caltelin.driver.data.models.PaymentModel

/**
 * The weekly statements list: a row (item_payment_info) for each statement of a loaded month, or a
 * line saying it is loading, failed or empty. A tapped row goes to [onPaymentSelected].
 */
class PaymentListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Runs after each list is shown (the month strip above redraws). */
    var recyclerLayoutCallback: (() -> Unit)? = null
    /**
     * Read at tap time, so it can be set after rows are shown; while null, taps do nothing.
     */
    var onPaymentSelected: ((PaymentModel) -> Unit)? = null

    /**
     * Starts empty, so nothing shows before the first render.
     */
    private var payments: List<PaymentModel> = emptyList()
    private val message = TextView(context)
    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = payments.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = PaymentItemBinding(LayoutInflater.from(parent.context).inflate(R.layout.item_payment_info, parent, false))
                // The binding rides on the row's tag, so onBindViewHolder reaches it without a
                // holder subclass.
                return object : RecyclerView.ViewHolder(row.root) {}.also { it.itemView.tag = row }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val row = holder.itemView.tag as PaymentItemBinding
                row.payment = payments[position]
                row.invalidateAll()
                // Applies the new payment now rather than on the next frame, so a recycled row is
                // drawn with its new statement.
                row.executePendingBindings()
                // The position is read at tap time, so after a later render a tap maps to the
                // row's current statement; getOrNull drops taps on a row with no position (-1).
                holder.itemView.setOnClickListener { payments.getOrNull(holder.bindingAdapterPosition)?.let { onPaymentSelected?.invoke(it) } }
            }
        }
    }

    init {
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the list, so it is drawn over it, at the top-start corner.
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        message.visibility = View.GONE
    }

    @Suppress("UNCHECKED_CAST", "NotifyDataSetChanged")
    fun render(state: UiState) {
        // Anything but a Success leaves no rows, e.g. a Progress clears the last month's list
        // while it loads.
        payments = ((state as? Success<*>)?.data as? List<PaymentModel>).orEmpty()
        list.adapter!!.notifyDataSetChanged()
        // Null only for a Success with rows, which hides the line; a Success with zero rows shows
        // no_payments.
        val text = when {
            state is Progress -> context.getString(R.string.loading)
            state is Failure -> state.message
            state is Success<*> && payments.isEmpty() -> context.getString(R.string.no_payments)
            else -> null
        }
        message.text = text
        message.visibility = if (text == null) View.GONE else View.VISIBLE
        recyclerLayoutCallback?.invoke()
    }
}
