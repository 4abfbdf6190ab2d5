/*
 * Room row in table groups, keyed by id; omitted constructor arguments give is_group true, an
 * empty lastMessage and an unreadCount of zero.
 */
package com.example.misdocu.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "groups")
data class Group(
    @PrimaryKey val id: String,
    val slug: String,
    val name: String,
    val description: String? = null,
    val is_group: Boolean = true,
    val lastMessage: String = "",
    val unreadCount: Int = 0
)
