/*
 * Fetches rooms from the network api, maps them to Group records and replaces the local database
 * cache with them. A separate read returns that cache without touching the network. Both run on
 * the IO dispatcher.
 */
package com.example.misdocu.repository

import android.content.Context
import com.example.misdocu.db.AppDatabase
import com.example.misdocu.models.Group
import com.example.misdocu.server.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupRepository(context: Context) {
    private val dao = AppDatabase.getDatabase(context).appDao()
    private val api = RetrofitClient.api

    suspend fun getGroups(): Result<List<Group>> = withContext(Dispatchers.IO) {
        try {
            val response = api.getRooms()
            val groups = response.logs.rooms.map { data ->
                Group(
                    id = data.id,
                    slug = data.slug,
                    name = data.display_name,
                    description = data.description,
                    is_group = data.is_group
                )
            }
            
            // Clearing before inserting means groups the server no longer returns drop out of the
            // cache instead of lingering.
            dao.clearGroups()
            dao.insertGroups(groups)
            
            Result.success(groups)
        } catch (e: Exception) {
            // Network and database errors alike come back as a failure; no cached groups are
            // returned in their place.
            Result.failure(e)
        }
    }

    /**
     * Returns whatever getGroups last wrote, which is empty before any write.
     */
    suspend fun getCachedGroups(): List<Group> = withContext(Dispatchers.IO) {
        dao.getAllGroups()
    }
}
