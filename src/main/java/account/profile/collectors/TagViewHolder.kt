/*
 * Holds a tag row's binding so that TagAdapter can set its variables.
 */
package account.profile.collectors

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ItemTagBinding

class TagViewHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)
