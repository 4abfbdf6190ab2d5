/*
 * Wraps the network api for a room's shared files: listing them by room slug, listing recent
 * files, uploading a multipart file and deleting one by id. The list and delete calls read the
 * server's success flag and turn a false flag into a failure, so a Result is a success only when
 * the request completed and the server agreed. The upload call relies only on whether the request
 * threw.
 */
package com.example.misdocu.repository

import android.util.Log
import com.example.misdocu.models.SharedFile
import com.example.misdocu.server.RetrofitClient
import kotlinx.coroutines.CancellationException
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Every call returns a Result instead of throwing; exceptions are logged under "FileRepo" and
 * wrapped. The list and upload calls rethrow a cancellation, since their caller has gone.
 */
class FileRepository {
    /**
     * The api comes from RetrofitClient; this class holds no other state.
     */
    private val api = RetrofitClient.api

    suspend fun getFiles(roomSlug: String): Result<List<SharedFile>> {
        return try {
            val response = api.getFiles(roomSlug)
            // A response that parses but reports success false becomes a failure with a fixed
            // message, so callers can tell it from a network error only by that message.
            if (response.success) {
                Result.success(response.files)
            } else {
                Result.failure(Exception("Server returned failure"))
            }
        } catch (e: CancellationException) {
            // This catch must sit before the Exception one, since CancellationException is itself
            // an Exception and would otherwise be turned into a failure Result.
            throw e
        } catch (e: Exception) {
            Log.e("FileRepo", "Error getting files", e)
            Result.failure(e)
        }
    }

    suspend fun getRecentFiles(): Result<List<SharedFile>> {
        return try {
            val response = api.getRecentFiles()
            if (response.success) {
                Result.success(response.files)
            } else {
                Result.failure(Exception("Server returned failure"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("FileRepo", "Error getting recent files", e)
            Result.failure(e)
        }
    }

    suspend fun uploadFile(
        slugPart: RequestBody,
        filePart: MultipartBody.Part
    ): Result<Unit> {
        return try {
            // Success here means only that the call did not throw; unlike the other calls, no
            // success flag is checked.
            api.uploadFile(slugPart, filePart)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("FileRepo", "Error uploading file", e)
            Result.failure(e)
        }
    }

    suspend fun deleteFile(fileId: String): Result<Unit> {
        return try {
            val response = api.deleteFile(fileId)
            if (response.success) {
                Result.success(Unit)
            } else {
                // The server's message is used when present, otherwise the fallback text.
                Result.failure(Exception(response.message ?: "Failed to delete file"))
            }
        } catch (e: Exception) {
            Log.e("FileRepo", "Error deleting file", e)
            Result.failure(e)
        }
    }
}
