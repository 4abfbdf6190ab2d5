/*
 * Keeps a group's Kanban board in step between a local database DAO and a remote API, running each
 * public method on the IO dispatcher and returning Result instead of throwing. getKanban pulls the
 * server board into the cache, syncKanban pushes cached columns and tasks back, and task edits
 * write locally before calling the server.
 */
package com.example.misdocu.repository

import android.content.Context
import android.util.Log

import com.example.misdocu.db.AppDatabase
import com.example.misdocu.models.KanbanSyncRequest
import com.example.misdocu.models.KanbanSyncResponse
import com.example.misdocu.models.KanbanTask
import com.example.misdocu.server.RetrofitClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KanbanRepository(context: Context) {
    private val dao = AppDatabase.getDatabase(context).appDao()
    private val api = RetrofitClient.api
    private val TAG = "KanbanRepo"

    /**
     * Obtiene el Kanban desde el servidor y actualiza la caché local.
     */
    suspend fun getKanban(groupSlug: String): Result<KanbanSyncRequest> = withContext(Dispatchers.IO) {
        try {
            val response = api.getKanban(groupSlug)
            // Actualizar caché, in one transaction, so a failed insert keeps the old board
            dao.saveKanban(groupSlug, response.columns, response.tasks)
            Result.success(response)
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching kanban for $groupSlug", e)
            Result.failure(e)
        }
    }

    /**
     * Envía el estado local al servidor para sincronizar.
     */
    suspend fun syncKanban(groupSlug: String): Result<KanbanSyncResponse> = withContext(Dispatchers.IO) {
        try {
            // Both reads come from the cache, so the request carries whatever getKanban or local
            // edits last stored for this slug.
            val columns = dao.getColumnsForGroup(groupSlug)
            val tasks = dao.getTasksForGroup(groupSlug)
            
            val request = KanbanSyncRequest(
                groupSlug = groupSlug,
                columns = columns,
                tasks = tasks
            )
            
            val response = api.syncKanban(request)
            // A reply that reports success false becomes a failure with the server's message, so
            // callers handle rejections and network errors alike.
            if (response.success) {
                Result.success(response)
            } else {
                Result.failure(Exception(response.message))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error syncing kanban", e)
            Result.failure(e)
        }
    }

    suspend fun updateTask(task: KanbanTask) = withContext(Dispatchers.IO) {
        try {
            // The local write comes first, so if the API call throws, the cache keeps the change
            // while the caller still gets a failure.
            dao.insertTasks(listOf(task))
            api.updateTask(task)
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error updating task", e)
            Result.failure(e)
        }
    }

    suspend fun deleteTask(taskId: String) = withContext(Dispatchers.IO) {
        try {
            // Same order as updateTask: the row is removed locally even when the server delete
            // fails.
            dao.deleteTask(taskId)
            api.deleteTask(taskId)
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting task", e)
            Result.failure(e)
        }
    }
}
