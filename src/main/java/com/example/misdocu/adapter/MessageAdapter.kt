/*
 * Renders chat messages as bubbles, choosing side, colors and sender details by whether the
 * message's user_id equals the myUserId given at construction. Messages are kept in a private list
 * that submitList replaces with a full redraw, while addMessage appends one message and notifies a
 * single insertion so the other rows are not rebound.
 */
package com.example.misdocu.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.R
import com.example.misdocu.models.Message

class MessageAdapter(
    private val myUserId: String
) : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {

    private val messages = mutableListOf<Message>()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar = view.findViewById<TextView>(R.id.textAvatar)
        val senderName = view.findViewById<TextView>(R.id.textSenderName)
        val message = view.findViewById<TextView>(R.id.textMessage)
        val time = view.findViewById<TextView>(R.id.textTime)
        val container = view.findViewById<LinearLayout>(R.id.messageContainer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_message, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val msg = messages[position]

        // An exact string match decides the side; any other id is drawn as someone else's message.
        val isMine = msg.user_id == myUserId

        holder.message.text = msg.body
        // Keeps only the first 16 characters of created_at; a shorter string is shown whole.
        holder.time.text = msg.created_at.take(16)

        // Each view set in one branch is also set in the other, since a holder may be reused for
        // both own and other messages.
        if (isMine) {
            // INVISIBLE keeps the avatar's space while the sender name is removed from layout.
            holder.avatar.visibility = View.INVISIBLE
            holder.senderName.visibility = View.GONE

            holder.message.setBackgroundResource(R.drawable.bubble_mine)
            holder.message.setTextColor(Color.WHITE)

            holder.container.gravity = Gravity.END
        } else {
            holder.avatar.visibility = View.VISIBLE
            holder.senderName.visibility = View.VISIBLE

            // The avatar shows the sender name's first character, uppercased.
            holder.avatar.text = msg.user_name.first().uppercaseChar().toString()
            holder.senderName.text = msg.user_name

            holder.message.setBackgroundResource(R.drawable.bubble_theirs)
            holder.message.setTextColor(Color.BLACK)

            holder.container.gravity = Gravity.START
        }
    }

    override fun getItemCount() = messages.size

    /**
     * After the add the new item sits at size - 1, so a fifth message is reported as inserted at
     * index 4.
     */
    fun addMessage(message: Message) {
        messages.add(message)
        notifyItemInserted(messages.size - 1)
    }

    fun submitList(newMessages: List<Message>) {
        messages.clear()
        messages.addAll(newMessages)
        notifyDataSetChanged()
    }
}
