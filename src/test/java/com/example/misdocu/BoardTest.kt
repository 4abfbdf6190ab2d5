/*
 * Exercises the files page of a group's detail screen (tab index 3) and the board tab of home,
 * against the backend stub. Tests seed rooms, members and uploads over HTTP with the AppTest
 * helpers, open the screen, and read file names from the RecyclerView's attached rows. Uploads are
 * driven through Robolectric's activity-result shadow, with files made in the cache directory and
 * served by the app's FileProvider. Bea's socket pushes room.file.added events and checks that the
 * app announces its own uploads. A tap is followed to the ACTION_VIEW intent, whose bytes are read
 * back through the content resolver.
 */
package com.example.misdocu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.repository.FileRepository
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A tall screen lets the list lay out every row as a child, and files() and names() can only read
 * rows that are laid out.
 */
@Config(qualifiers = "h1600dp")
class BoardTest : AppTest() {
    private fun openBoard(slug: String) = openTab(slug, 3)

    /**
     * Only attached children are read, so the order is the on-screen order and a row that is not
     * yet laid out is missing.
     */
    private fun View.files(): List<View> = findViewById<RecyclerView>(R.id.recyclerFiles).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
    private fun View.names() = files().map { it.findViewById<TextView>(R.id.textFileName).text.toString() }

    /** A file that the picker hands over, served by the app's FileProvider. */
    private fun picked(name: String, size: Long? = null): Uri {
        // The file is kept under the cache directory, where the app's FileProvider serves it by
        // the authority given below.
        val file = File(context.cacheDir, "picked/$name").apply { parentFile!!.mkdirs() }
        // Without a size the file holds a short text. With a size, setLength gives the file
        // exactly that many bytes without writing any content, for example 25 × 1024 × 1024 + 1 =
        // 26,214,401 for the too-large case.
        if (size == null) file.writeText("content of $name") else RandomAccessFile(file, "rw").use { it.setLength(size) }
        return FileProvider.getUriForFile(context, "com.example.misdocu.fileprovider", file)
    }

    /**
     * The upload button must launch ACTION_GET_CONTENT for a result, and the shadow then hands
     * back uri as the picked file.
     */
    private fun pick(detail: Activity, board: View, uri: Uri) {
        board.findViewById<View>(R.id.fabUploadFile).performClick()
        val request = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun groupFilesAreListedWithTheirDetailsAndIcons() {
        val me = signedIn()
        createRoom(me, "files-a")
        val bea = member(me, "files-a", "Bea")
        upload(bea, "files-a", "plan.pdf")
        upload(me, "files-a", "photo.PNG")
        val (_, board) = openBoard("files-a")
        assertEquals("Group Files", board.findViewById<TextView>(R.id.textTitle).text.toString())
        waitFor("files") { board.names() == listOf("plan.pdf", "photo.PNG") }
        val pdf = board.files()[0]
        // Only the uploader's name and the first characters after the bullet are fixed, so the
        // rest of the line can differ between runs.
        assertTrue(pdf.findViewById<TextView>(R.id.textFileMeta).text.startsWith("Uploaded by Bea • 20"))
        assertEquals("0 Comments", pdf.findViewById<TextView>(R.id.textCommentCount).text.toString())
        val icons = board.files().map { shadowOf(it.findViewById<ImageView>(R.id.imgFileIcon).drawable).createdFromResId }
        // The icon follows the extension regardless of case: the pdf gets the edit icon and the
        // upper-case PNG the gallery icon.
        assertEquals(listOf(android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_gallery), icons)
    }

    @Test
    fun uploadSendsThePickedFileAndAnnouncesItButRefusesOver25MB() {
        val (me, peer) = sharedRoom("files-up")
        val (detail, board) = openBoard("files-up")

        val served = { call("GET", "api/files/get?room_slug=files-up", token = me.token).getAsJsonArray("files") }
        // One byte over 25 MiB, the smallest step past the limit, must bring the toast and upload
        // nothing.
        pick(detail, board, picked("huge.bin", 25L * 1024 * 1024 + 1))
        assertEquals("File is too large! Max 25MB", ShadowToast.getTextOfLatestToast())
        // Runs the looper once, so an upload started by mistake gets its chance before the server
        // list is checked empty.
        waitFor { true }
        assertEquals(0, served().size())

        pick(detail, board, picked("notes.txt"))
        waitFor("uploaded and listed") { board.names() == listOf("notes.txt") }
        // Bea's socket must receive room.file.added for this slug, so the app announces its own
        // upload to the other members.
        waitFor("announced") { peer.got("room.file.added").any { it["slug"].asString == "files-up" } }
        val url = served()[0].asJsonObject["url"].asString
        // The served url is fetched as a plain client with the owner's token, which shows the
        // bytes arrived unchanged.
        OkHttpClient().newCall(Request.Builder().url(url).header("Authorization", "Bearer ${me.token}").build()).execute().use {
            assertEquals("content of notes.txt", it.body!!.string())
        }
    }

    @Test
    fun aFileAddedByAnotherMemberReloadsAndATapOpensItsDownload() {
        val (me, peer) = sharedRoom("files-open")
        val bea = peer.account
        upload(me, "files-open", "mine.txt")
        val (detail, board) = openBoard("files-open")
        waitFor("list loaded") { board.names() == listOf("mine.txt") }
        upload(bea, "files-open", "report.txt", "quarterly numbers".toByteArray())
        // A tap that lands after the new list is handed over and before it is laid out opens nothing.
        val list = board.findViewById<RecyclerView>(R.id.recyclerFiles)
        var tapped = false
        // The observer is registered after the first load, so only the reload triggers it, and the
        // posted click runs on the next looper turn.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { list.post { list.getChildAt(0).performClick(); tapped = true } }
        })
        peer.send("type" to "room.file.added", "slug" to "files-open")
        waitFor("reloaded") { board.names() == listOf("mine.txt", "report.txt") }
        assertTrue(tapped)
        // The early tap left no started activity behind.
        assertNull(shadowOf(detail).peekNextStartedActivity())

        // The second row is Bea's report, and a tap must download it and start a viewer for it.
        board.files()[1].performClick()
        waitFor("viewer started") { shadowOf(detail).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val view = shadowOf(detail).nextStartedActivity
        assertEquals("com.example.misdocu.fileprovider", view.data!!.authority)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading through the content resolver shows the granted uri serves exactly the bytes Bea
        // uploaded.
        assertArrayEquals("quarterly numbers".toByteArray(), context.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() })
    }

    @Test
    fun personalBoardShowsRecentFilesWithoutUpload() {
        val me = signedIn()
        createRoom(me, "files-r1")
        createRoom(me, "files-r2")
        upload(me, "files-r1", "first.txt")
        upload(me, "files-r2", "second.txt")
        val home = homeTab(R.id.buttonBoard)
        // Both rooms' files are listed with the newest first: second.txt was uploaded last.
        waitFor("recent files") { home.findViewById<View>(R.id.fragmentContainer).names() == listOf("second.txt", "first.txt") }
        assertEquals("Recent Files", home.findViewById<TextView>(R.id.textTitle).text.toString())
        // The personal board hides the upload button.
        assertEquals(View.GONE, home.findViewById<View>(R.id.fabUploadFile).visibility)
    }

    @Test
    fun deleteFileRemovesItAndARefusalCarriesTheMessage() {
        val me = signedIn()
        createRoom(me, "files-del")
        upload(me, "files-del", "old.txt")
        // The id comes from the server's list, because the repository is called directly here with
        // no screen.
        val id = call("GET", "api/files/get?room_slug=files-del", token = me.token).getAsJsonArray("files")[0].asJsonObject["id"].asString
        val repository = FileRepository()
        runBlocking {
            assertTrue(repository.deleteFile(id).isSuccess)
            assertTrue(repository.getFiles("files-del").getOrThrow().isEmpty())
            // A second delete of the same id fails, and the failure carries the server's message.
            assertEquals("File not found", repository.deleteFile(id).exceptionOrNull()?.message)
        }
    }
}
