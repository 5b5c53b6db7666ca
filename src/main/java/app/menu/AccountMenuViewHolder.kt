package app.menu

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.CardItemBinding

/** One account menu row; [onSelected] gets its item when it is tapped. */
class AccountMenuViewHolder(val binding: CardItemBinding, val onSelected: (AccountMenuItem) -> Unit) :
    RecyclerView.ViewHolder(binding.root)
