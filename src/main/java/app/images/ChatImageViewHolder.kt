package app.images

import androidx.recyclerview.widget.RecyclerView
import app.model.UploadChatImages
import com.caltelin.driver.databinding.ItemSelectedMediaBinding

/** A picture chosen to send in the chat; [onImageSelected] gets its position and upload. */
class ChatImageViewHolder(
    val binding: ItemSelectedMediaBinding,
    val onImageSelected: (Int, UploadChatImages) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
