/*
 * Keeps the local Room event table and the server calendar in step, running each operation on the
 * IO dispatcher and returning a Result instead of throwing. fetchCalendar replaces local rows with
 * the server list, syncCalendar uploads every local row, and addEvent and deleteEvent change the
 * local table before calling the server. All share one database, its DAO and the Retrofit api, and
 * log exceptions under one tag.
 */
package com.example.misdocu.repository

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import com.example.misdocu.db.AppDatabase
import com.example.misdocu.models.CalendarEvent
import com.example.misdocu.models.CalendarSyncRequest
import com.example.misdocu.server.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CalendarRepository(context: Context) {
    private val db = AppDatabase.getDatabase(context)
    private val dao = db.appDao()
    private val api = RetrofitClient.api

    suspend fun fetchCalendar(): Result<List<CalendarEvent>> = withContext(Dispatchers.IO) {
        try {
            val response = api.getCalendar()
            if (response.success) {
                // Running clear and insert in one transaction rolls both back together, so a
                // failed insert does not leave the table empty.
                db.withTransaction {
                    dao.clearAllEvents() // Sync: delete all local and replace
                    dao.insertEvents(response.events)
                }
                Result.success(response.events)
            } else {
                // A false success flag becomes a failure without an exception, and local rows stay
                // untouched.
                Result.failure(Exception("Failed to fetch calendar from server"))
            }
        } catch (e: Exception) {
            Log.e("CalendarRepo", "Error fetching calendar", e)
            Result.failure(e)
        }
    }

    suspend fun syncCalendar(): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val currentEvents = dao.getAllEvents()
            val response = api.syncCalendar(CalendarSyncRequest(currentEvents))
            if (response.success) {
                Result.success(Unit)
            } else {
                Result.failure(Exception(response.message))
            }
        } catch (e: Exception) {
            Log.e("CalendarRepo", "Error syncing calendar", e)
            Result.failure(e)
        }
    }

    suspend fun addEvent(event: CalendarEvent): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // The local write comes first, so if createEvent throws, the event remains stored
            // locally while failure is returned; deleteEvent behaves the same way.
            dao.insertEvents(listOf(event))
            api.createEvent(event)
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("CalendarRepo", "Error adding event", e)
            Result.failure(e)
        }
    }

    suspend fun deleteEvent(eventId: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            dao.deleteEvent(eventId)
            api.deleteEvent(eventId)
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("CalendarRepo", "Error deleting event", e)
            Result.failure(e)
        }
    }
}
