/*
 * Robolectric tests of a room's kanban board and of the personal kanban across all groups. Each
 * test checks the screen, the Room database through the DAO, the server's copy through
 * api/kanban/get, and sometimes the messages another room member receives. openBoard keeps the
 * view from opening the room's tab at index 1, column scrolls the column list to a position and
 * waits for its holder, and titles reads the task titles laid out in a list. drop imitates a drag
 * by sending a drag start and then a drop at a view's centre to the window root. The tests cover
 * the starter template, load errors, edits, moves in both directions, moves from another member,
 * column removal, the read-only personal view, and the repository and sync calls.
 */
package com.example.misdocu

import android.content.ClipData
import android.view.DragEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.models.KanbanColumn
import com.example.misdocu.models.KanbanSyncRequest
import com.example.misdocu.models.KanbanTask
import com.example.misdocu.repository.KanbanRepository
import com.example.misdocu.sync.SyncManager
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.DragEventBuilder
import org.robolectric.shadows.ShadowToast

/**
 * A tall screen lets the lists lay out more rows, since titles and getChildAt see only rows that
 * are laid out.
 */
@Config(qualifiers = "h1600dp")
class KanbanTest : AppTest() {
    private val dao get() = db.appDao()

    private fun openBoard(slug: String) = openTab(slug, 1).second

    private fun View.list(id: Int) = findViewById<RecyclerView>(id)

    /** The card of the column at position i, scrolled into view. */
    private fun View.column(i: Int): View {
        val columns = list(R.id.recyclerColumns)
        // scrollToPosition takes effect on the next layout pass, so the holder is polled until it
        // exists.
        columns.scrollToPosition(i)
        waitFor("column $i") { columns.findViewHolderForAdapterPosition(i) != null }
        return columns.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.titles(id: Int): List<String> {
        val tasks = list(id)
        return (0 until tasks.childCount).map { tasks.getChildAt(it).findViewById<EditText>(R.id.editTaskTitle).text.toString() }
    }

    /**
     * Reads a room's columns and tasks from Room in one blocking IO call, as a pair with columns
     * first.
     */
    private fun stored(slug: String) = runBlocking(Dispatchers.IO) { dao.getColumnsForGroup(slug) to dao.getTasksForGroup(slug) }

    private fun served(slug: String, owner: Account): JsonObject = call("GET", "api/kanban/get?slug=$slug", token = owner.token)

    /** Drags a task onto the middle of target: the window hears of the drag, then of the drop there. */
    private fun drop(target: View, taskId: String) {
        // The clip carries the task id as both label and text.
        val clip = ClipData.newPlainText(taskId, taskId)
        val window = target.rootView
        // The drag start carries only the clip description, which lets views decide whether to
        // accept the drag before the drop arrives.
        window.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setClipDescription(clip.description).build())
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        // The drop is aimed at the target's centre in window coordinates, so a 200 by 80 view at
        // (40, 300) gets its drop at (140, 340), and the root routes it to the view under that
        // point.
        window.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setClipData(clip).setClipDescription(clip.description)
            .setX(at[0] + target.width / 2f).setY(at[1] + target.height / 2f).build())
    }

    private fun starterBoard(slug: String): Pair<Account, View> {
        val me = signedIn()
        createRoom(me, slug)
        val board = openBoard(slug)
        // The starter task appearing on the server shows that the template has been created and
        // synced.
        waitFor("starter template") { served(slug, me).getAsJsonArray("tasks").size() == 1 }
        return me to board
    }

    @Test
    fun anEmptyBoardGetsTheStarterTemplateSavedAndSynced() {
        val (me, board) = starterBoard("kb-new")
        // Locally the template is three columns and one Welcome Task.
        val (columns, tasks) = stored("kb-new")
        assertEquals(setOf("To Do", "In Progress", "Done"), columns.map { it.name }.toSet())
        assertEquals(listOf("Welcome Task"), tasks.map { it.title })
        assertEquals(3, served("kb-new", me).getAsJsonArray("columns").size())
        assertEquals(3, board.list(R.id.recyclerColumns).adapter!!.itemCount)
        // The Welcome Task is shown in the pool, so it starts in no column.
        assertEquals(listOf("Welcome Task"), board.titles(R.id.recyclerPool))
    }

    @Test
    fun aFailedLoadOverAnEmptyCacheShowsTheServerError() {
        signedIn()
        val board = openBoard("kb-missing")
        // No room with this slug was created, so the load fails and the server's 404 reaches the
        // user as a toast.
        waitFor("error toast") { ShadowToast.getTextOfLatestToast()?.startsWith("Server error: HTTP 404") == true }
        assertEquals(0, board.list(R.id.recyclerColumns).adapter!!.itemCount)
    }

    @Test
    fun addedColumnsAndTasksAndEditsAreSavedAndSynced() {
        val (me, board) = starterBoard("kb-edit")
        board.findViewById<View>(R.id.btnAddTask).performClick()
        waitFor("task synced") { served("kb-edit", me).getAsJsonArray("tasks").size() == 2 }
        board.column(0).findViewById<EditText>(R.id.editColumnName).setText("Backlog")
        // The added task is the second card in the pool, after the Welcome Task.
        val newTask = board.list(R.id.recyclerPool).getChildAt(1)
        newTask.findViewById<EditText>(R.id.editTaskTitle).setText("Write docs")
        newTask.findViewById<EditText>(R.id.editTaskDesc).setText("For the README")

        board.findViewById<View>(R.id.btnAddColumn).performClick()
        // The column rename and task edits are asserted only after the added column has synced,
        // and then they must appear in both the stored and the served board.
        waitFor("column synced") { served("kb-edit", me).getAsJsonArray("columns").size() == 4 }
        val (columns, tasks) = stored("kb-edit")
        assertEquals(setOf("Backlog", "In Progress", "Done", "New Column"), columns.map { it.name }.toSet())
        // A null columnId means the new task is in the pool.
        assertTrue(tasks.any { it.title == "Write docs" && it.description == "For the README" && it.columnId == null })
        assertTrue(served("kb-edit", me).getAsJsonArray("tasks").any { it.asJsonObject["title"].asString == "Write docs" })
    }

    @Test
    fun tasksDroppedOverCardsMoveAreSavedSyncedAndSentToTheRoom() {
        val (me, peer) = sharedRoom("kb-move")
        // The server is seeded with one column holding one task, plus two tasks in the pool,
        // before the board opens.
        call("POST", "api/kanban/sync", KanbanSyncRequest("kb-move", listOf(KanbanColumn("c-doing", "Doing", "kb-move")), listOf(
            KanbanTask("t-bug", "Fix login bug", "", "c-doing", "kb-move"), KanbanTask("t-brief", "Draft brief", "", null, "kb-move"),
            KanbanTask("t-notes", "Notes", "", null, "kb-move"))), me.token)
        val board = openBoard("kb-move")
        waitFor("loaded") { board.titles(R.id.recyclerPool) == listOf("Draft brief", "Notes") }
        // single throws unless exactly one stored task has the id, so a move that duplicated a
        // task would fail here.
        val task = { id: String -> stored("kb-move").second.single { it.id == id } }

        // Dropping onto the title of the column's first card moves Draft brief into that column,
        // where it is listed after Fix login bug.
        drop(board.column(0).findViewById<RecyclerView>(R.id.recyclerTasks).getChildAt(0).findViewById(R.id.editTaskTitle), "t-brief")
        waitFor("moved") { task("t-brief").columnId == "c-doing" }
        waitFor("shown in the column") { board.column(0).titles(R.id.recyclerTasks) == listOf("Fix login bug", "Draft brief") }
        assertEquals(listOf("Notes"), board.titles(R.id.recyclerPool))
        // columnId can be JSON null for pool tasks, so takeIf skips those before reading a string.
        waitFor("synced") { served("kb-move", me).getAsJsonArray("tasks").any { it.asJsonObject["columnId"]?.takeIf { c -> !c.isJsonNull }?.asString == "c-doing" && it.asJsonObject["id"].asString == "t-brief" } }
        // The other member receives room.kanban.moved with the new column and task ids.
        waitFor("sent to the room") { peer.got("room.kanban.moved").any { it["column_id"].asString == "c-doing" && it["task_id"].asString == "t-brief" } }

        // A later visit, whose cards are laid out afresh as on the first.
        val again = openBoard("kb-move")
        waitFor("reloaded") { again.titles(R.id.recyclerPool) == listOf("Notes") }
        // Dropping onto a pool card sends the task back to the pool, which is sent to the room
        // with a null column_id.
        drop(again.list(R.id.recyclerPool).getChildAt(0).findViewById(R.id.editTaskTitle), "t-brief")
        waitFor("back in the pool") { task("t-brief").columnId == null }
        waitFor("pool sent") { peer.got("room.kanban.moved").any { it["column_id"].isJsonNull } }
        assertEquals(listOf("Draft brief", "Notes"), again.titles(R.id.recyclerPool))
        // All three tasks are still stored after both moves.
        assertEquals(setOf("Fix login bug", "Draft brief", "Notes"), stored("kb-move").second.map { it.title }.toSet())
    }

    @Test
    fun movesFromAnotherMemberApplyHereAndAnUnknownTaskReloads() {
        val (me, peer) = sharedRoom("kb-peer")
        val bea = peer.account
        val board = openBoard("kb-peer")
        waitFor("starter template") { served("kb-peer", me).getAsJsonArray("tasks").size() == 1 }
        val task = stored("kb-peer").second.single()
        val column = stored("kb-peer").first.first()

        // The other member moves the starter task into a stored column over the socket, without
        // touching this screen.
        peer.send("type" to "room.kanban.move", "slug" to "kb-peer", "task_id" to task.id, "column_id" to column.id)
        waitFor("moved here") { board.titles(R.id.recyclerPool).isEmpty() }

        // A task is added only on the server, by sending back the served board with one extra
        // task, so this screen does not know it.
        val served = served("kb-peer", bea)
        served.getAsJsonArray("tasks").add(com.google.gson.Gson().toJsonTree(KanbanTask("t-bea", "From Bea", "", null, "kb-peer")))
        call("POST", "api/kanban/sync", served, bea.token)
        // A move naming a task this screen does not know makes it reload the board, which brings
        // From Bea into the pool.
        peer.send("type" to "room.kanban.move", "slug" to "kb-peer", "task_id" to "t-bea", "column_id" to null)
        waitFor("reloaded") { board.titles(R.id.recyclerPool) == listOf("From Bea") }
    }

    @Test
    fun removingAColumnSendsItsTasksToThePoolAndThePoolFolds() {
        val (me, board) = starterBoard("kb-remove")
        val task = stored("kb-remove").second.single()
        val first = board.column(0)
        val name = first.findViewById<EditText>(R.id.editColumnName).text.toString()
        // Dropping onto the column's name field moves the task into that column.
        drop(first.findViewById(R.id.editColumnName), task.id)
        waitFor("moved") { stored("kb-remove").second.single().columnId != null }
        // The drop leaves the name unchanged, so the dropped id is not inserted into the field as
        // text.
        assertEquals(name, first.findViewById<EditText>(R.id.editColumnName).text.toString())

        board.column(0).findViewById<View>(R.id.btnDeleteColumn).performClick()
        // Deleting one of the three columns leaves two on the server.
        waitFor("removal synced") { served("kb-remove", me).getAsJsonArray("columns").size() == 2 }
        assertFalse(stored("kb-remove").first.any { it.name == name })
        // The task of the removed column goes back to the pool and is not deleted.
        assertNull(stored("kb-remove").second.single().columnId)
        assertEquals(listOf("Welcome Task"), board.titles(R.id.recyclerPool))
        assertEquals("Column removed. Tasks moved to Pool.", ShadowToast.getTextOfLatestToast())

        val pool = board.list(R.id.recyclerPool)
        // The toggle hides the pool list and a second click shows it again.
        board.findViewById<View>(R.id.btnTogglePool).performClick()
        assertEquals(View.GONE, pool.visibility)
        board.findViewById<View>(R.id.btnTogglePool).performClick()
        assertEquals(View.VISIBLE, pool.visibility)
    }

    @Test
    fun personalViewGathersEveryTaskReadOnlyInFourColumns() {
        signedIn()
        // Four columns are spread over groups a and b; t5 points to a column id that does not
        // exist, and t0 has no column.
        val columns = listOf(KanbanColumn("c1", "To Do", "a"), KanbanColumn("c2", "Doing", "a"), KanbanColumn("c3", "Finished", "b"), KanbanColumn("c4", "Ideas", "b"))
        val tasks = listOf(KanbanTask("t1", "Plan", "", "c1", "a"), KanbanTask("t2", "Build", "", "c2", "a"), KanbanTask("t3", "Ship", "", "c3", "b"),
            KanbanTask("t4", "Dream", "", "c4", "b"), KanbanTask("t5", "Lost", "", "gone", "b"), KanbanTask("t0", "Loose", "", null, "a"))
        runBlocking(Dispatchers.IO) { dao.insertColumns(columns); dao.insertTasks(tasks) }
        // homeTab opens the kanban tab on the home screen, where the personal view is shown.
        val board = homeTab(R.id.buttonKanban).findViewById<View>(R.id.fragmentContainer)
        waitFor("personal kanban") { board.list(R.id.recyclerColumns).adapter!!.itemCount == 4 }

        // Tasks of To Do, Doing and Finished land in the three fixed columns, while the Ideas task
        // and the task with an unknown column both land in Custom Columns.
        val expected = listOf("To Do (All Groups)" to listOf("Plan"), "In Progress (All Groups)" to listOf("Build"),
            "Done (All Groups)" to listOf("Ship"), "Custom Columns" to listOf("Dream", "Lost"))
        for ((i, pair) in expected.withIndex()) {
            val card = board.column(i)
            assertEquals(pair.first, card.findViewById<EditText>(R.id.editColumnName).text.toString())
            assertFalse(card.findViewById<EditText>(R.id.editColumnName).isEnabled)
            assertEquals(View.GONE, card.findViewById<View>(R.id.btnDeleteColumn).visibility)
            waitFor("tasks of ${pair.first}") { card.titles(R.id.recyclerTasks) == pair.second }
        }
        // Only the task with no column is in the pool, and its card shows its group slug.
        assertEquals(listOf("Loose"), board.titles(R.id.recyclerPool))
        val loose = board.list(R.id.recyclerPool).getChildAt(0)
        assertEquals("a", (loose.findViewById<android.widget.TextView>(R.id.textTaskGroup)).text.toString())
        assertFalse(loose.findViewById<EditText>(R.id.editTaskTitle).isEnabled)
        assertEquals(View.GONE, board.findViewById<View>(R.id.btnAddColumn).visibility)
        // The personal view hides the add buttons and disables editing.
        assertEquals(View.GONE, board.findViewById<View>(R.id.btnAddTask).visibility)
    }

    @Test
    fun repositoryAndSyncManagerReachTheStandInAndChangeRoom() {
        val me = signedIn()
        createRoom(me, "kb-sync")
        // The board is sent with groupSlug, columns and tasks keys, holding one task in a column
        // and one in the pool.
        val board = mapOf("groupSlug" to "kb-sync", "columns" to listOf(KanbanColumn("c1", "Todo", "kb-sync")),
            "tasks" to listOf(KanbanTask("t1", "Served", "", "c1", "kb-sync"), KanbanTask("t2", "Other", "", null, "kb-sync")))
        call("POST", "api/kanban/sync", board, me.token)
        val repository = KanbanRepository(context)
        runBlocking {
            // fetchKanban pulls the served board into Room.
            SyncManager.fetchKanban(context, "kb-sync")
            assertEquals(setOf("Served", "Other"), dao.getTasksForGroup("kb-sync").map { it.title }.toSet())

            // Both repository calls return a Result, and their changes must reach both Room and
            // the server.
            assertTrue(repository.updateTask(KanbanTask("t1", "Renamed", "now", "c1", "kb-sync")).isSuccess)
            assertTrue(repository.deleteTask("t2").isSuccess)
            assertEquals(listOf("Renamed"), dao.getTasksForGroup("kb-sync").map { it.title })
            assertEquals(listOf("Renamed"), served("kb-sync", me).getAsJsonArray("tasks").map { it.asJsonObject["title"].asString })

            // A column added only in Room reaches the server through syncKanban, giving two
            // columns there.
            dao.insertColumns(listOf(KanbanColumn("c2", "Local", "kb-sync")))
            SyncManager.syncKanban(context, "kb-sync")
            assertEquals(2, served("kb-sync", me).getAsJsonArray("columns").size())
            // Deleting an id that does not exist returns a failure, not a success.
            assertTrue(repository.deleteTask("t-none").isFailure)

            // A reply without the lists leaves the stored board as it was.
            val before = stored("kb-sync")
            answering({ MockResponse().setBody("""{"groupSlug": "kb-sync"}""") }) {
                SyncManager.fetchKanban(context, "kb-sync")
                assertTrue(repository.getKanban("kb-sync").isFailure)
            }
            // The stored board is compared with the snapshot taken before the partial reply.
            assertEquals(before, stored("kb-sync"))
        }
    }
}
