/*
 * Shows a list of files for one group, or recent files when no group slug is given, and lets group
 * members upload a file and see others' uploads. The slug comes from the fragment arguments set by
 * newInstance. It decides the title, whether the upload button shows, which repository call fills
 * the adapter and which WebSocket room is joined. An upload goes from the picker result through a
 * size check, a copy into the cache directory and a multipart request; on success it broadcasts
 * room.file.added and reloads the list. Incoming room.file.added messages for the same slug, or
 * for any slug in recent mode, trigger the same reload.
 */
package com.example.misdocu.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.misdocu.adapter.FileAdapter
import com.example.misdocu.databinding.FragmentBoardBinding
import com.example.misdocu.repository.FileRepository
import com.example.misdocu.server.WebSocketManager
import com.example.misdocu.utils.FileOpener
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Acts as a WebSocket listener from onResume until onStop; of its callbacks, only onMessage and
 * onConnected do anything.
 */
class BoardFragment : Fragment(), WebSocketManager.WSListener {

    private var _boardBinding: FragmentBoardBinding? = null
    /**
     * Non-null view of the binding, valid only between onCreateView and onDestroyView; reading it
     * outside that span throws a NullPointerException.
     */
    private val boardBinding get() = _boardBinding!!
    private lateinit var fileAdapter: FileAdapter
    private lateinit var fileRepository: FileRepository
    /**
     * Null means recent-files mode: no upload button, no room join, and every room.file.added
     * message refreshes the list.
     */
    private var groupSlug: String? = null

    // File picker
    private val filePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Registered as a field initializer, which meets the rule that
            // registerForActivityResult is called before the fragment is started; a cancelled pick
            // or a result without a Uri is ignored.
            result.data?.data?.let { uri ->
                handleFileSelected(uri)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read here so the slug is set before onViewCreated configures the title, button and
        // loading.
        groupSlug = arguments?.getString("group_slug")
        _boardBinding = FragmentBoardBinding.inflate(inflater, container, false)
        return boardBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fileRepository = FileRepository()

        // Hide upload button if not in group
        boardBinding.fabUploadFile.visibility =
            if (groupSlug != null) View.VISIBLE else View.GONE

        // Set title
        boardBinding.textTitle.text = if (groupSlug != null) {
            "Group Files"
        } else {
            "Recent Files"
        }

        // Setup RecyclerView
        fileAdapter = FileAdapter { file ->
            lifecycleScope.launch {
                Toast.makeText(context, "Downloading and opening...", Toast.LENGTH_SHORT).show()
                // Runs in lifecycleScope, so the download coroutine is cancelled once the
                // fragment's lifecycle is destroyed.
                FileOpener.saveAndOpenFile(requireContext(), file.name, file.url)
            }
        }

        boardBinding.recyclerFiles.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = fileAdapter
        }

        // Upload button click
        boardBinding.fabUploadFile.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                // Any MIME type can be picked; the only limit is the size check in
                // handleFileSelected.
                type = "*/*"
            }
            filePickerLauncher.launch(intent)
        }

        // Load files
        loadFiles()
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeListener in onStop, so messages reach this fragment only between
        // resume and stop.
        WebSocketManager.addListener(this)

        // Auto-join room for WebSocket updates
        joinRoom()
    }

    private fun joinRoom() {
        groupSlug?.let { slug ->
            if (WebSocketManager.isConnected()) {
                // Joining happens only if the socket is connected: on resume, or from
                // onConnected once it connects.
                WebSocketManager.send(JSONObject().apply {
                    put("type", "room.join")
                    put("slug", slug)
                }.toString())
            }
        }
    }

    override fun onStop() {
        super.onStop()
        WebSocketManager.removeListener(this)
    }
    /**
     * Only room.file.added is acted on; other types are ignored, and malformed JSON is logged
     * rather than thrown.
     */
    override fun onMessage(message: String) {
        try {
            val obj = JSONObject(message)
            val type = obj.optString("type")

            Log.d("BOARD_WS", "Received: $type")

            when (type) {
                "room.file.added" -> {
                    // New file added - only if it's our group or no group slug (recent files)
                    val slug = obj.optString("slug")

                    // optString gives an empty string for a missing slug, which matches only in
                    // recent mode, where any slug refreshes.
                    if (slug == groupSlug || groupSlug == null) {
                        // If the fragment is detached, activity is null and the refresh is
                        // skipped.
                        activity?.runOnUiThread {
                            Log.d("BOARD_WS", "Refreshing file list")
                            loadFiles()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("BOARD_WS", "Error: ${e.message}")
        }
    }

    private fun handleFileSelected(uri: Uri) {
        // Check file size (at most 25MB)
        val fileSize = getFileSize(uri)
        // The limit is 25 × 1024 × 1024 = 26,214,400 bytes; a file of 26,214,401 bytes is rejected
        // and never copied.
        if (fileSize > 25 * 1024 * 1024) {
            Toast.makeText(
                requireContext(),
                "File is too large! Max 25MB",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        uploadFile(uri)
    }

    private fun uploadFile(uri: Uri) {
        // Uploads need a group; in recent mode the button is hidden, and this return stops any
        // other call.
        val slug = groupSlug ?: return

        lifecycleScope.launch {
            try {
                Toast.makeText(requireContext(), "Uploading...", Toast.LENGTH_SHORT).show()

                val file = uriToFile(uri)
                // Null when the resolver reports no type, in which case the request body is sent
                // without a media type.
                val mimeType = requireContext().contentResolver.getType(uri)?.toMediaTypeOrNull()

                val requestFile = file.asRequestBody(mimeType)
                val filePart = MultipartBody.Part.createFormData(
                    "file",
                    file.name,
                    requestFile
                )

                // The server receives the group as a separate plain-text multipart field next to
                // the file part.
                val slugBody = slug.toRequestBody("text/plain".toMediaType())

                // Suspends until the repository returns a Result; both outcomes are shown as
                // toasts.
                val result = fileRepository.uploadFile(slugBody, filePart)

                result.onSuccess {
                    Toast.makeText(requireContext(), "Upload successful!", Toast.LENGTH_SHORT).show()

                    // Notify other users via WebSocket
                    WebSocketManager.send(JSONObject().apply {
                        // Tells other clients in the room to reload; this client reloads itself
                        // with the loadFiles call below.
                        put("type", "room.file.added")
                        put("slug", slug)
                    }.toString())

                    loadFiles()
                }.onFailure { e ->
                    Toast.makeText(
                        requireContext(),
                        "Upload failed: ${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: CancellationException) {
                // The Board was left before the upload ended; its context is gone.
                throw e
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    "Upload failed: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun uriToFile(uri: Uri): File {
        val contentResolver = requireContext().contentResolver
        // Keeps only the last path segment, so a display name of "a/b.pdf" becomes "b.pdf"; "",
        // "." and ".." fall back to "temp_file".
        val fileName = File(getFileName(uri)).name
            .takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "temp_file"
        val cacheDir = requireContext().cacheDir
        val file = File(cacheDir, fileName)
        // Requires the resolved file to sit directly in the cache directory, otherwise the copy is
        // refused.
        if (file.canonicalFile.parentFile != cacheDir.canonicalFile) {
            throw IllegalArgumentException("Invalid file name")
        }

        contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }

        return file
    }

    private fun getFileName(uri: Uri): String {
        // Used when the provider returns no cursor, no row or no DISPLAY_NAME column.
        var result = "temp_file"
        val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index != -1) {
                    result = it.getString(index)
                }
            }
        }
        return result
    }

    private fun getFileSize(uri: Uri): Long {
        val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
        // A missing cursor or SIZE column makes this return 0, which passes the 25 MB check.
        val sizeIndex = cursor?.getColumnIndex(OpenableColumns.SIZE)
        cursor?.moveToFirst()
        val size = if (cursor != null && sizeIndex != null && sizeIndex != -1) {
            cursor.getLong(sizeIndex)
        } else {
            0L
        }
        // Closed by hand here, unlike getFileName, which relies on use.
        cursor?.close()
        return size
    }

    private fun loadFiles() {
        lifecycleScope.launch {
            val result = if (groupSlug != null) {
                // The !! is needed because groupSlug is a mutable property, so the null check
                // above can't smart-cast it.
                fileRepository.getFiles(groupSlug!!)
            } else {
                fileRepository.getRecentFiles()
            }

            result.onSuccess { files ->

                fileAdapter.submitList(files)

            }.onFailure { e ->
                val error = e.message ?: "Unknown error"
                Log.e("BOARD_LOAD", "Load failed: $error")
                Toast.makeText(
                    requireContext(),
                    "Load failed: $error",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the view can be collected; the fragment itself may outlive its
        // view.
        _boardBinding = null
    }

    // WebSocket callbacks
    override fun onConnected() { joinRoom() }
    /**
     * Disconnects and errors are ignored; joining is driven only by onResume and onConnected.
     */
    override fun onDisconnected() {}
    override fun onError(error: String) {}

    companion object {
        fun newInstance(slug: String): BoardFragment {
            return BoardFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onCreateView; a fragment built without it
                    // runs in recent-files mode.
                    putString("group_slug", slug)
                }
            }
        }
    }
}
