/*
 * One RecyclerView adapter serves four list kinds, and the constructor that runs fixes which one:
 * rejection reasons, account menu entries, settings menu entries, or a paging load-state footer
 * with retry. The constructor stores a kind code, the data and a click or retry handler. Every
 * override then switches on that code and casts items and callback back to the matching types.
 * onCreateViewHolder hands callback to the new holder, and onBindViewHolder fills that holder from
 * items at the given position.
 */
package app.booking

import com.caltelin.driver.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.menu.AccountMenuItem
import app.menu.AccountMenuViewHolder
import app.menu.SettingsMenuItem
import app.shared.MenuItemClickListener
import app.ui.binding2.CardItemBinding
import app.ui.binding2.HeaderBinding
import app.ui.binding2.ListRowBinding
import app.ui.retry.RetryViewHolder
import com.caltelin.driverapp.bookings.models.RejectionReason
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import diagnostic.SettingsMenuViewHolder
import kotlin.enums.EnumEntries

class MultiViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kind code set once per constructor: 0 is reasons, 1 is account menu, 2 is settings menu and
     * 3 is footer. It is separate from the viewType argument that RecyclerView passes in.
     */
    val viewType: Int
    /**
     * Holds a List for kinds 0 to 2 and a LoadState for kind 3. The casts in the overrides throw
     * ClassCastException if the stored type does not match the kind.
     */
    var items: Any
    /**
     * Typed as a bare Function so any of the four lambdas fits. onCreateViewHolder casts it back
     * to the shape its kind needs.
     */
    val callback: Function<*>

    // Footer that shows the paging load state with a retry button
    constructor(retry: () -> Unit) : super() {
        // NotLoading fails shouldShowFooter, so the footer counts zero items until items is
        // replaced with a Loading or Error state.
        viewType = 3
        items = LoadState.NotLoading(false)
        callback = retry
    }

    constructor(items: List<RejectionReason>, callback: (RejectionReason) -> Unit) : super() {
        viewType = 0
        this.items = items
        this.callback = callback
    }

    /**
     * EnumEntries is a List, so the shared List casts in getItemCount and onBindViewHolder also
     * work for this kind.
     */
    constructor(items: EnumEntries<AccountMenuItem>, onMenuItemSelected: (AccountMenuItem) -> Unit) : super() {
        viewType = 1
        this.items = items
        this.callback = onMenuItemSelected
    }

    constructor(items: ArrayList<SettingsMenuItem>, onMenuItemSelected: (SettingsMenuItem) -> Unit) : super() {
        viewType = 2
        this.items = items
        this.callback = onMenuItemSelected
    }

    override fun getItemCount(): Int {
        when (this.viewType) {
            0 -> return (items as List<*>).size
            1 -> return (items as List<*>).size
            2 -> return (items as List<*>).size
        }
        // For the footer the count is 1 for Loading or Error and 0 for NotLoading.
        return if (shouldShowFooter(items as LoadState)) 1 else 0
    }

    /**
     * The footer kind reports view type 0; the other kinds use the base class default.
     */
    override fun getItemViewType(position: Int): Int {
        when (this.viewType) {
            3 -> return 0
        }
        return super.getItemViewType(position)
    }

    /**
     * position indexes straight into items, so it must be below getItemCount. Each bind attaches a
     * new click listener, which replaces the one left from the row's earlier item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            0 -> {
                val reasonHolder = holder as ReasonViewHolder
                val reason = (items as List<*>)[position] as RejectionReason
                (reasonHolder.binding.headerTitle as MaterialTextView).setText(reason.text)
                reasonHolder.itemView.setOnClickListener(ItemClickListener(this, position))
                return
            }
            1 -> {
                val menuHolder = holder as AccountMenuViewHolder
                val item = (items as List<*>)[position] as AccountMenuItem
                val binding = menuHolder.binding
                binding.cardIcon.setImageResource(item.iconRes)
                val titleRes = item.titleRes
                binding.cardTitle.setText(titleRes)
                val listener = MenuItemClickListener(menuHolder, 9, item)
                (binding.root as MaterialCardView).setOnClickListener(listener)
                return
            }
            2 -> {
                val menuHolder = holder as SettingsMenuViewHolder
                val item = (items as List<*>)[position] as SettingsMenuItem
                val binding = menuHolder.binding
                binding.cardIcon.setImageResource(item.iconRes)
                val titleRes = item.titleRes
                binding.cardTitle.setText(titleRes)
                val listener = MenuItemClickListener(menuHolder, 12, item)
                (binding.root as MaterialCardView).setOnClickListener(listener)
                return
            }
            else -> {
                // Error shows its localized message and the retry button. Loading shows only the
                // progress bar, and NotLoading hides all three views.
                val loadState = items as LoadState
                val retryHolder = holder as RetryViewHolder
                val isError = loadState is LoadState.Error
                val binding = retryHolder.binding
                if (isError) {
                    (binding.firstChild as TextView).setText((loadState as LoadState.Error).error.localizedMessage)
                }
                (binding.secondChild as ProgressBar).setVisibility(if (loadState is LoadState.Loading) 0 else 8)
                (binding.thirdChild as MaterialButton).setVisibility(if (isError) 0 else 8)
                (binding.firstChild as TextView).setVisibility(if (isError) 0 else 8)
                return
            }
        }
    }

    /**
     * Only this adapter's kind is read, not the viewType parameter, so every row in one adapter
     * gets the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val callback = this.callback
        when (this.viewType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_rejection_reason, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The reason layout's root must be a MaterialTextView; it serves as both the
                // binding root and the text view.
                val textView = view as MaterialTextView
                val binding = HeaderBinding(textView, textView)
                return ReasonViewHolder(binding)
            }
            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = CardItemBinding.inflate(inflater, parent)
                val onSelected = callback as Function1<AccountMenuItem, Unit>
                return AccountMenuViewHolder(binding, onSelected)
            }
            2 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = CardItemBinding.inflate(inflater, parent)
                val onSelected = callback as Function1<SettingsMenuItem, Unit>
                return SettingsMenuViewHolder(binding, onSelected)
            }
            else -> {
                // The three footer children are looked up in order. missingId follows the one
                // being searched for, so the exception names the first view that is absent.
                val retry = callback as () -> Unit
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(2131624063, parent, false)
                var missingId = 2131427781
                val errorMsg = ViewBindings.findChildViewById<TextView>(view, 2131427781)
                if (errorMsg != null) {
                    missingId = 2131428518
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131428518)
                    if (progressBar != null) {
                        missingId = 2131428556
                        val retryButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131428556)
                        if (retryButton != null) {
                            val layout = view as LinearLayout
                            val binding = ListRowBinding(layout, errorMsg, progressBar, retryButton, 2)
                            return RetryViewHolder(binding, retry)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    companion object {
        @JvmStatic
        fun shouldShowFooter(loadState: LoadState): Boolean {
            return loadState is LoadState.Loading || loadState is LoadState.Error
        }
    }
}
