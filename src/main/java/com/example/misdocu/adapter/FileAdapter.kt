/*
 * Shows shared files as rows with name, uploader and creation time, comment count and an icon
 * picked from the file name's ending, and hands taps to the onFileClick callback. The adapter owns
 * a private list that submitList refills wholesale; each holder's click handler reads that same
 * list by the holder's current position.
 */
package com.example.misdocu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.R
import com.example.misdocu.models.SharedFile

class FileAdapter(
    private val onFileClick: (SharedFile) -> Unit
) : RecyclerView.Adapter<FileAdapter.ViewHolder>() {

    /**
     * submitList copies the elements in, so later changes to the caller's list do not alter which
     * files this adapter holds.
     */
    private val files = mutableListOf<SharedFile>()

    /**
     * Declared inner so its click handler can reach files and onFileClick.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val fileName: TextView = view.findViewById(R.id.textFileName)
        val fileMeta: TextView = view.findViewById(R.id.textFileMeta)
        val commentCount: TextView = view.findViewById(R.id.textCommentCount)
        val imgIcon: ImageView = view.findViewById(R.id.imgFileIcon)

        init {
            // Set once per holder; the position is read at click time, so a recycled holder
            // reports the item it currently shows. A tap between a new list and its layout has no
            // position and opens nothing.
            view.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) onFileClick(files[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shared_file, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = files[position]
        holder.fileName.text = file.name
        holder.fileMeta.text = "Uploaded by ${file.userName} • ${file.createdAt}"
        holder.commentCount.text = "${file.commentCount} Comments"

        // Simple logic for icons based on file extension
        val icon = when {
            file.name.lowercase().endsWith(".pdf") -> android.R.drawable.ic_menu_edit 
            file.name.lowercase().endsWith(".jpg") || file.name.lowercase().endsWith(".jpeg") || file.name.lowercase().endsWith(".png") -> android.R.drawable.ic_menu_gallery
            else -> android.R.drawable.ic_menu_save
        }
        holder.imgIcon.setImageResource(icon)
    }

    override fun getItemCount() = files.size

    /**
     * Clearing before adding means an empty newList empties the view, and the whole list is
     * redrawn.
     */
    fun submitList(newList: List<SharedFile>) {
        files.clear()
        files.addAll(newList)
        notifyDataSetChanged()
    }
}
