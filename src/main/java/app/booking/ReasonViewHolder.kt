package app.booking

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.HeaderBinding

/** One rejection reason row. */
class ReasonViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
