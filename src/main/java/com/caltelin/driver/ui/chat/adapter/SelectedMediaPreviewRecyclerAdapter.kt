/*
 * Shows the chosen pictures, each with a progress bar while its upload is running. Taps go through
 * ChatImageViewHolder to the listener, with 0 as its middle argument.
 */
package com.caltelin.driver.ui.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.images.ChatImageViewHolder
import app.model.UploadChatImages
import com.caltelin.driver.databinding.ItemSelectedMediaBinding

/** The pictures chosen to send, each with its upload's progress; [listener] gets (position, 0, upload) on a tap. */
class SelectedMediaPreviewRecyclerAdapter(
    private val listener: (Int, Int, Any?) -> Unit,
) : RecyclerView.Adapter<ChatImageViewHolder>() {
    /**
     * Owned by callers, who change it and must notify the adapter themselves.
     */
    val items = ArrayList<UploadChatImages>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChatImageViewHolder(ItemSelectedMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { position, upload ->
            listener(position, 0, upload)
        }

    override fun onBindViewHolder(holder: ChatImageViewHolder, position: Int) {
        val upload = items[position]
        holder.binding.imgMedia.setImageURI(upload.imageUri)
        holder.binding.uploadProgress.visibility = if (upload.isUploading) View.VISIBLE else View.GONE
        // The position is read at tap time, so it tracks moves made since binding and is
        // RecyclerView.NO_POSITION for a row already removed.
        holder.binding.root.setOnClickListener { holder.onImageSelected(holder.bindingAdapterPosition, upload) }
    }
}
