/*
 * Declares the Room queries for groups, tasks, events and kanban columns: reads return whole
 * lists, inserts replace rows whose key is already stored, and deletes work by group slug, by id
 * or over a whole table. saveKanban chains the per-group clears and inserts so a board is written
 * as one unit.
 */
package com.example.misdocu.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.example.misdocu.models.CalendarEvent
import com.example.misdocu.models.Group
import com.example.misdocu.models.KanbanColumn
import com.example.misdocu.models.KanbanTask

@Dao
interface AppDao {
    @Query("SELECT * FROM groups")
    suspend fun getAllGroups(): List<Group>

    /**
     * REPLACE means a row whose primary key already exists is overwritten instead of making the
     * insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroups(groups: List<Group>)

    @Query("DELETE FROM groups")
    suspend fun clearGroups()

    @Query("SELECT * FROM tasks")
    suspend fun getAllTasks(): List<KanbanTask>

    @Query("SELECT * FROM tasks WHERE groupSlug = :slug")
    suspend fun getTasksForGroup(slug: String): List<KanbanTask>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTasks(tasks: List<KanbanTask>)

    @Query("DELETE FROM tasks WHERE groupSlug = :slug")
    suspend fun clearTasksForGroup(slug: String)

    @Query("DELETE FROM tasks WHERE id = :taskId")
    suspend fun deleteTask(taskId: String)

    @Query("SELECT * FROM events")
    suspend fun getAllEvents(): List<CalendarEvent>

    @Query("SELECT * FROM events WHERE groupSlug = :slug")
    suspend fun getEventsForGroup(slug: String): List<CalendarEvent>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEvents(events: List<CalendarEvent>)

    @Query("DELETE FROM events WHERE groupSlug = :slug")
    suspend fun clearEventsForGroup(slug: String)

    @Query("DELETE FROM events")
    suspend fun clearAllEvents()

    @Query("DELETE FROM events WHERE id = :eventId")
    suspend fun deleteEvent(eventId: String)

    // Columns
    @Query("SELECT * FROM kanban_columns")
    suspend fun getAllColumns(): List<KanbanColumn>

    /**
     * Only this read is ordered; ascending createdAt keeps columns in creation order, while the
     * other reads give no order guarantee.
     */
    @Query("SELECT * FROM kanban_columns WHERE groupSlug = :slug ORDER BY createdAt ASC")
    suspend fun getColumnsForGroup(slug: String): List<KanbanColumn>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertColumns(columns: List<KanbanColumn>)

    @Query("DELETE FROM kanban_columns WHERE groupSlug = :slug")
    suspend fun clearColumnsForGroup(slug: String)

    /**
     * Replaces the group's stored board with these columns and tasks in one transaction.
     */
    @Transaction
    suspend fun saveKanban(slug: String, columns: List<KanbanColumn>, tasks: List<KanbanTask>) {
        // Clears come first so columns or tasks absent from the new lists do not linger; inserting
        // first would let the clears delete the new rows.
        clearColumnsForGroup(slug)
        clearTasksForGroup(slug)
        insertColumns(columns)
        insertTasks(tasks)
    }
}
