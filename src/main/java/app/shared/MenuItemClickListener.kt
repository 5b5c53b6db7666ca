/*
 * A click listener for menu rows that casts the holder and the item by kind: kind 9 goes to the
 * account menu, and any other kind to the settings menu.
 */
package app.shared

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.menu.AccountMenuItem
import app.menu.AccountMenuViewHolder
import app.menu.SettingsMenuItem
import diagnostic.SettingsMenuViewHolder

/** Hands a menu row's [item] to its holder's callback; [kind] 9 is the account menu, 12 the settings. */
class MenuItemClickListener(private val holder: RecyclerView.ViewHolder, private val kind: Int, private val item: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // If the kind does not match the holder and item, the cast throws ClassCastException at
        // click time, not at construction.
        if (kind == 9) (holder as AccountMenuViewHolder).onSelected(item as AccountMenuItem)
        else (holder as SettingsMenuViewHolder).onSelected(item as SettingsMenuItem)
    }
}
