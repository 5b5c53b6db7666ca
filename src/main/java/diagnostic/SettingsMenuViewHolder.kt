package diagnostic

import androidx.recyclerview.widget.RecyclerView
import app.menu.SettingsMenuItem
import app.ui.binding2.CardItemBinding

/** One settings row; [onSelected] gets its item when it is tapped. */
class SettingsMenuViewHolder(val binding: CardItemBinding, val onSelected: (SettingsMenuItem) -> Unit) :
    RecyclerView.ViewHolder(binding.root)
