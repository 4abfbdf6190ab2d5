package com.example.misdocu.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import com.example.misdocu.server.RetrofitClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

object FileOpener {
    /**
     * Downloads url into the cache under name and opens the copy with an app that can view it.
     * A failure is shown as a toast.
     */
    suspend fun saveAndOpenFile(context: Context, name: String, url: String) {
        try {
            val file = withContext(Dispatchers.IO) {
                // Only the last segment of the name is kept, so the copy stays in the cache.
                val target = File(context.cacheDir, File(name).name.ifEmpty { "download" })
                RetrofitClient.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                    target.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
                target
            }
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mime)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("FileOpener", "Cannot open $name", e)
            Toast.makeText(context, "Cannot open file: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
