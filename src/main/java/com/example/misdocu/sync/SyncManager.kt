/*
 * Copies board and calendar data between the local Room database and the server through
 * RetrofitClient.api. The sync functions upload the full local set (one group's columns and tasks,
 * or every event), and the fetch functions download server data and replace the local copy. Each
 * function moves to the IO dispatcher, opens the shared database and logs every exception instead
 * of throwing it, so callers are never told whether a call failed.
 */
package com.example.misdocu.sync

import android.content.Context
import android.util.Log
import androidx.room.withTransaction

import com.example.misdocu.db.AppDatabase
import com.example.misdocu.models.CalendarSyncRequest
import com.example.misdocu.server.RetrofitClient
import com.example.misdocu.models.KanbanSyncRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state besides TAG, so concurrent calls share only the database instance returned by
 * getDatabase.
 */
object SyncManager {

    private const val TAG = "SyncManager"

    // ═══════════════════════════════════════════════════════════════════
    //  KANBAN
    // ═══════════════════════════════════════════════════════════════════

    suspend fun syncKanban(context: Context, groupSlug: String) {
        // Runs the database reads and the network call off the caller's thread; the suspend
        // function returns only once this block finishes.
        withContext(Dispatchers.IO) {
            try {
                val db = AppDatabase.getDatabase(context)
                val dao = db.appDao()

                // Only rows for groupSlug are sent; a group with no rows sends empty lists.
                val columns = dao.getColumnsForGroup(groupSlug)
                val tasks = dao.getTasksForGroup(groupSlug)

                val request = KanbanSyncRequest(groupSlug, columns, tasks)

                val response = RetrofitClient.api.syncKanban(request)
                // A response with success false is only logged with the server message; no
                // exception reaches the caller.
                if (response.success) {
                    Log.d(TAG, "Kanban synced successfully for $groupSlug")
                } else {
                    Log.e(TAG, "Sync failed: ${response.message}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Network error during sync: ${e.message}")
            }
        }
    }

    suspend fun fetchKanban(context: Context, groupSlug: String) {
        withContext(Dispatchers.IO) {
            try {
                val db = AppDatabase.getDatabase(context)
                val dao = db.appDao()

                // The network call comes before any local write, so a network failure leaves the
                // local board untouched.
                val response = RetrofitClient.api.getKanban(groupSlug)

                // Replace this group's local columns and tasks with the new data, in one
                // transaction, so a failed insert keeps the old data
                dao.saveKanban(groupSlug, response.columns, response.tasks)

                Log.d(TAG, "Fetched latest Kanban for $groupSlug")
            } catch (e: Exception) {
                Log.e(TAG, "Fetch failed: ${e.message}")
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  CALENDAR
    // ═══════════════════════════════════════════════════════════════════

    suspend fun syncCalendar(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                val db = AppDatabase.getDatabase(context)
                val dao = db.appDao()

                // 1. Get ALL local events
                val localEvents = dao.getAllEvents()

                // 2. Send to server
                val request = CalendarSyncRequest(events = localEvents)
                val response = RetrofitClient.api.syncCalendar(request)

                if (response.success) {
                    Log.d(TAG, "Calendar synced")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Calendar sync error: ${e.message}")
            }
        }
    }

    suspend fun fetchCalendar(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                val db = AppDatabase.getDatabase(context)
                val dao = db.appDao()

                val response = RetrofitClient.api.getCalendar()

                // When success is false, the existing local events are kept.
                if (response.success) {
                    // Overwrite local events with server data, in one transaction
                    db.withTransaction {
                        // Clearing and inserting share one transaction, so if insertEvents throws,
                        // the clear is rolled back and the exception is logged below.
                        dao.clearAllEvents()
                        dao.insertEvents(response.events)
                    }
                    Log.d(TAG, "Calendar fetched")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Calendar fetch error: ${e.message}")
            }
        }
    }
}
