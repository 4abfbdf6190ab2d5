/*
 * Lists groups with a one-letter avatar, name, last message and unread badge, and passes the
 * tapped group to onClick. The groups live in a private list that submitList refills before
 * redrawing every row.
 */
package com.example.misdocu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.R
import com.example.misdocu.models.Group

class GroupAdapter(
    private val onClick: (Group) -> Unit
) : RecyclerView.Adapter<GroupAdapter.ViewHolder>() {

    private val groups = mutableListOf<Group>()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar = view.findViewById<TextView>(R.id.textAvatar)
        val name = view.findViewById<TextView>(R.id.textGroupName)
        val lastMsg = view.findViewById<TextView>(R.id.textLastMessage)
        val unread = view.findViewById<TextView>(R.id.textUnread)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_group, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = groups[position]

        // The avatar is the first character of the name, uppercased, so "design" shows "D".
        holder.avatar.text = group.name.first().uppercaseChar().toString()
        holder.name.text = group.name
        holder.lastMsg.text = group.lastMessage

        // The badge appears only for counts above zero; otherwise it is hidden so a recycled row
        // drops a previous group's count.
        if (group.unreadCount > 0) {
            holder.unread.visibility = View.VISIBLE
            holder.unread.text = group.unreadCount.toString()
        } else {
            holder.unread.visibility = View.GONE
        }

        // Set on every bind, replacing the previous listener, so the click reports the group bound
        // here rather than one from before recycling.
        holder.itemView.setOnClickListener {
            onClick(group)
        }
    }

    override fun getItemCount() = groups.size

    /**
     * Copies the new groups into the owned list, so an empty list clears the view.
     */
    fun submitList(newGroups: List<Group>) {
        groups.clear()
        groups.addAll(newGroups)
        notifyDataSetChanged()
    }
}
