/*
 * Shows a kanban board as a horizontal list of columns plus a collapsible Pool that holds every
 * task whose columnId is null. With no group slug it builds a read-only view of all local tasks,
 * sorted into four virtual columns by the names of their real columns. With a slug it shows the
 * group's board from the local database after a repository fetch, saves and syncs each edit, and
 * sends task moves over the WebSocket. It also applies moves from others that arrive for the same
 * slug. The `columns` and `tasks` lists are the shared state, and every change to them is followed
 * by adapter notifications and refreshPool.
 */
package com.example.misdocu.fragment

import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.adapter.KanbanColumnAdapter
import com.example.misdocu.adapter.KanbanTaskAdapter
import com.example.misdocu.databinding.FragmentKanbanBinding
import com.example.misdocu.db.AppDatabase
import com.example.misdocu.models.KanbanColumn
import com.example.misdocu.models.KanbanTask
import com.example.misdocu.repository.KanbanRepository
import com.example.misdocu.server.WebSocketManager
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Registers with WebSocketManager as a WSListener so that moves from other clients reach
 * onMessage.
 */
class KanbanFragment : Fragment(), WebSocketManager.WSListener {

    private lateinit var kanbanRepository: KanbanRepository
    private var _kanbanBinding: FragmentKanbanBinding? = null
    /**
     * Throws if it is used before onCreateView or after onDestroyView, which clears the backing
     * field.
     */
    private val kanbanBinding get() = _kanbanBinding!!
    /**
     * Null means the personal, read-only mode. Every editing path returns early on null.
     */
    private var groupSlug: String? = null

    /**
     * These list objects are passed to KanbanColumnAdapter, so each change to them here is
     * followed by a notify call on that adapter.
     */
    private val columns = mutableListOf<KanbanColumn>()
    private val tasks = mutableListOf<KanbanTask>()

    private lateinit var columnAdapter: KanbanColumnAdapter
    /**
     * Receives only the tasks with a null columnId, and refreshPool hands them over again after
     * each change.
     */
    private lateinit var poolAdapter: KanbanTaskAdapter
    
    /**
     * Flipped by the toggle button, and forced to true when the keyboard appears. Nothing resets
     * it when the keyboard hides.
     */
    private var isPoolCollapsed = false
    private val gson = Gson()

    companion object {
        // The slug is stored under "group_slug", the key onCreateView reads back.
        fun newInstance(slug: String): KanbanFragment {
            return KanbanFragment().apply {
                arguments = Bundle().apply {
                    putString("group_slug", slug)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _kanbanBinding = FragmentKanbanBinding.inflate(inflater, container, false)
        // A missing argument leaves this null, which selects personal mode.
        groupSlug = arguments?.getString("group_slug")
        return kanbanBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. The repository must exist before loading, setupListeners assigns
        // poolAdapter.dropListener, and loadKanbanData notifies the adapters that setupAdapters
        // creates.
        kanbanRepository = KanbanRepository(requireContext())
        setupAdapters()
        setupListeners()
        setupKeyboardListener()
        loadKanbanData()
    }

    override fun onResume() {
        super.onResume()
        // The listener is added here and removed in onStop, so messages are handled only in that
        // window.
        WebSocketManager.addListener(this)
        joinRoom()
    }

    private fun joinRoom() {
        // Nothing is sent while disconnected, and every resume and every connect sends the join
        // again.
        if (groupSlug != null && WebSocketManager.isConnected()) {
            val join = JSONObject().apply {
                put("type", "room.join")
                put("slug", groupSlug)
            }
            WebSocketManager.send(join.toString())
        }
    }

    override fun onStop() {
        super.onStop()
        WebSocketManager.removeListener(this)
    }

    /**
     * Reacts only to "room.kanban.moved" messages for this fragment's slug. The move is applied in
     * memory on the UI thread and is neither saved nor sent again. Malformed JSON or a missing
     * task_id is logged and dropped. If the activity is gone, runOnUiThread is never reached.
     */
    override fun onMessage(message: String) {
        try {
            val json = JSONObject(message)
            val type = json.optString("type")
            Log.d("KANBAN_WS", "Received: $type")
            
            if (type == "room.kanban.moved") {
                val slug = json.optString("slug")
                if (slug == groupSlug) {
                    val taskId = json.getString("task_id")
                    // isNull is true for a JSON null and also for a missing key, so both send the
                    // task to the Pool.
                    val newColumnId = if (json.isNull("column_id")) null else json.getString("column_id")
                    
                    activity?.runOnUiThread {
                        Log.d("KANBAN_WS", "Moving task $taskId to $newColumnId")
                        val taskIndex = tasks.indexOfFirst { it.id == taskId }
                        if (taskIndex != -1) {
                            tasks[taskIndex].columnId = newColumnId
                            columnAdapter.notifyDataSetChanged()
                            refreshPool()
                        } else {
                            // A task this board does not know about triggers a full reload rather
                            // than a local edit.
                            loadKanbanData()
                        }
                    }
                }
            }
        } catch (e: Exception) { 
            Log.e("KANBAN", "WS message error", e)
        }
    }

    /**
     * Rejoins the room after each reconnect, so the server has to accept repeated joins.
     */
    override fun onConnected() { joinRoom() }
    override fun onDisconnected() {}
    override fun onError(error: String) {}

    /**
     * Personal mode reads all tasks and columns on the IO dispatcher and builds the unified view.
     * Group mode waits for kanbanRepository.getKanban, then reads the group's cache and replaces
     * both lists.
     */
    private fun loadKanbanData() {
        lifecycleScope.launch {
            val db = AppDatabase.getDatabase(requireContext())
            val dao = db.appDao()

            if (groupSlug == null) {
                // PERSONAL DOCUMENTS MODE
                // Aggregate all local tasks, group them by their status
                val allTasks = withContext(Dispatchers.IO) { dao.getAllTasks() }
                val allCols = withContext(Dispatchers.IO) { dao.getAllColumns() }
                
                setupUnifiedView(allTasks, allCols)
            } else {
                // GROUP KANBAN MODE
                val syncResult = kanbanRepository.getKanban(groupSlug!!)
                
                // The cache is read only after the repository call returns. Whatever it holds then
                // is what gets shown.
                val cachedColumns = withContext(Dispatchers.IO) { dao.getColumnsForGroup(groupSlug!!) }
                val cachedTasks = withContext(Dispatchers.IO) { dao.getTasksForGroup(groupSlug!!) }
                
                columns.clear()
                columns.addAll(cachedColumns)
                tasks.clear()
                tasks.addAll(cachedTasks)
                
                columnAdapter.notifyDataSetChanged()
                refreshPool()
                
                // An empty board creates the starter template if the fetch succeeded, or shows an
                // error toast if it failed. If columns are cached, a failed fetch shows the cache
                // without any message.
                if (syncResult.isSuccess && columns.isEmpty()) {
                    setupInitialTemplate()
                } else if (syncResult.isFailure && columns.isEmpty()) {
                    val errorMsg = syncResult.exceptionOrNull()?.message ?: "Unknown error"
                    Log.e("KANBAN_LOAD", "Load failed: $errorMsg")
                    Toast.makeText(context, "Server error: $errorMsg", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Builds four virtual columns with fixed ids. Each task is added as a copy with its columnId
     * remapped, so the objects loaded from the database keep their real columns.
     */
    private fun setupUnifiedView(allTasks: List<KanbanTask>, allCols: List<KanbanColumn>) {
        columns.clear()
        tasks.clear()

        // Create virtual columns for personal view
        val todoCol = KanbanColumn("global_todo", "To Do (All Groups)", "global")
        val progCol = KanbanColumn("global_progress", "In Progress (All Groups)", "global")
        val doneCol = KanbanColumn("global_done", "Done (All Groups)", "global")
        val otherCol = KanbanColumn("global_other", "Custom Columns", "global")

        columns.add(todoCol)
        columns.add(progCol)
        columns.add(doneCol)
        columns.add(otherCol)

        // Map tasks to global columns by their original column name;
        // tasks without a column stay in the Pool.
        for (task in allTasks) {
            val originalCol = allCols.find { it.id == task.columnId }
            // Matching ignores case. For example, a column named "Doing" maps to global_progress
            // and "Backlog" maps to global_todo. Any other name maps to global_other.
            val globalColId = when (originalCol?.name?.lowercase()) {
                "to do", "todo", "backlog" -> "global_todo"
                "in progress", "doing", "working" -> "global_progress"
                "done", "finished", "completed" -> "global_done"
                // A task with no columnId stays in the Pool. A task whose columnId matches no
                // loaded column goes to global_other.
                null -> if (task.columnId == null) null else "global_other"
                else -> "global_other"
            }
            tasks.add(task.copy(columnId = globalColId))
        }

        columnAdapter.notifyDataSetChanged()
        // The Pool is the only caller that passes isGlobal = true.
        refreshPool(isGlobal = true)
        
        // Disable add buttons in unified view
        kanbanBinding.btnAddColumn.visibility = View.GONE
        kanbanBinding.btnAddTask.visibility = View.GONE
    }

    private fun saveKanbanData() {
        // Nothing is saved in personal mode.
        val slug = groupSlug ?: return
        lifecycleScope.launch {
            val db = AppDatabase.getDatabase(requireContext())
            val dao = db.appDao()
            // The board is copied here on the main thread, so changes made while the IO thread
            // writes can't reach that write.
            val savedColumns = columns.map { it.copy() }
            val savedTasks = tasks.map { it.copy() }
            withContext(Dispatchers.IO) {
                dao.saveKanban(slug, savedColumns, savedTasks)
            }
            // Sync changes to server
            kanbanRepository.syncKanban(slug)
        }
    }

    /**
     * Three empty columns are created with fresh UUIDs. The welcome task has a null columnId, so
     * it starts in the Pool. The template is then saved and synced.
     */
    private fun setupInitialTemplate() {
        val slug = groupSlug ?: "personal"
        columns.add(KanbanColumn(UUID.randomUUID().toString(), "To Do", slug))
        columns.add(KanbanColumn(UUID.randomUUID().toString(), "In Progress", slug))
        columns.add(KanbanColumn(UUID.randomUUID().toString(), "Done", slug))
        tasks.add(KanbanTask(UUID.randomUUID().toString(), "Welcome Task", "Tap to edit", null, slug))
        
        columnAdapter.notifyDataSetChanged()
        refreshPool()
        saveKanbanData()
    }

    private fun setupAdapters() {
        // Personal mode makes both adapters read-only. startDragging and moveTask also refuse to
        // act in that mode.
        val isReadOnly = groupSlug == null
        
        // Column callbacks send task moves, column removals and drag starts back into this
        // fragment.
        columnAdapter = KanbanColumnAdapter(
            columns = columns,
            allTasks = tasks,
            isReadOnly = isReadOnly,
            onTaskMoveRequest = { taskId, columnId -> moveTask(taskId, columnId) },
            onColumnRemoveRequest = { columnId -> removeColumn(columnId) },
            onTaskDragRequest = { task, view -> startDragging(task, view) }
        )
        
        val rvCols = kanbanBinding.recyclerColumns
        rvCols.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvCols.adapter = columnAdapter
        // With no item animator, notifyDataSetChanged and the other notify calls redraw without
        // animation.
        rvCols.itemAnimator = null
        rvCols.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = false
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        // LinearSnapHelper settles horizontal scrolling with a column in the centre.
        LinearSnapHelper().attachToRecyclerView(rvCols)

        // This is only the starting content. refreshPool replaces it through updateTasks after
        // each load or edit.
        val poolList = tasks.filter { it.columnId == null }.toMutableList()
        poolAdapter = KanbanTaskAdapter(
            tasks = poolList,
            isReadOnly = isReadOnly,
            onTaskDragRequest = { task, view -> startDragging(task, view) }
        )
        
        val rvPool = kanbanBinding.recyclerPool
        rvPool.layoutManager = LinearLayoutManager(requireContext())
        rvPool.adapter = poolAdapter
        rvPool.itemAnimator = null
    }

    private fun setupListeners() {
        kanbanBinding.btnTogglePool.setOnClickListener { togglePool() }

        // Appends a column with a fresh id, scrolls to it and saves. In personal mode
        // setupUnifiedView hides this button.
        kanbanBinding.btnAddColumn.setOnClickListener {
            val newCol = KanbanColumn(
                id = UUID.randomUUID().toString(),
                name = "New Column",
                groupSlug = groupSlug ?: "personal"
            )
            columns.add(newCol)
            columnAdapter.notifyItemInserted(columns.size - 1)
            kanbanBinding.recyclerColumns.scrollToPosition(columns.size - 1)
            saveKanbanData()
        }

        // New tasks start in the Pool because their columnId is null. The pool list is scrolled to
        // its last item, where the new task appears.
        kanbanBinding.btnAddTask.setOnClickListener {
            val newTask = KanbanTask(
                id = UUID.randomUUID().toString(),
                title = "New Task",
                description = "",
                columnId = null,
                groupSlug = groupSlug ?: "personal"
            )
            tasks.add(newTask)
            refreshPool()
            kanbanBinding.recyclerPool.scrollToPosition(poolAdapter.itemCount - 1)
            saveKanbanData()
        }

        // Drag to Pool listener
        val poolDropListener = View.OnDragListener { v, event ->
            if (groupSlug == null) return@OnDragListener false
            // Returning true for ACTION_DRAG_STARTED keeps this view receiving events for the
            // drag. In personal mode it returns false and gets no further events. The view is
            // dimmed while a drag hovers over it and restored on exit, drop or end.
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> true
                DragEvent.ACTION_DRAG_ENTERED -> {
                    v.alpha = 0.8f
                    true
                }
                DragEvent.ACTION_DRAG_EXITED -> {
                    v.alpha = 1.0f
                    true
                }
                DragEvent.ACTION_DROP -> {
                    v.alpha = 1.0f
                    // The first clip item's text is the task id that startDragging put there.
                    // Moving it to a null column places it in the Pool.
                    val taskId = event.clipData.getItemAt(0).text.toString()
                    moveTask(taskId, null)
                    true
                }
                DragEvent.ACTION_DRAG_ENDED -> {
                    v.alpha = 1.0f
                    true
                }
                else -> false
            }
        }
        kanbanBinding.poolContainer.setOnDragListener(poolDropListener)
        // The Pool's cards hand it the drops over their text fields.
        poolAdapter.dropListener = poolDropListener
    }

    /**
     * Runs on every global layout pass. For example, a 2000 px root with a visible frame ending at
     * 1200 gives 800 px hidden. That is above 300, which is 15 percent, so it is treated as a
     * keyboard and the Pool collapses.
     */
    private fun setupKeyboardListener() {
        val rootView = kanbanBinding.root
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val screenHeight = rootView.rootView.height
            val keypadHeight = screenHeight - r.bottom
            if (keypadHeight > screenHeight * 0.15) {
                if (!isPoolCollapsed) togglePool(forceCollapse = true)
            }
        }
    }

    /**
     * forceCollapse collapses the Pool whatever its current state. A plain call flips the state.
     */
    private fun togglePool(forceCollapse: Boolean = false) {
        isPoolCollapsed = if (forceCollapse) true else !isPoolCollapsed
        if (isPoolCollapsed) {
            kanbanBinding.recyclerPool.visibility = View.GONE
            // When collapsed, the container shrinks to its header because the list is hidden.
            kanbanBinding.poolContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            kanbanBinding.btnTogglePool.setImageResource(android.R.drawable.arrow_up_float)
        } else {
            kanbanBinding.recyclerPool.visibility = View.VISIBLE
            // 220 dp converted to pixels. At density 2.0 this gives 440 px.
            kanbanBinding.poolContainer.layoutParams.height = (220 * resources.displayMetrics.density).toInt()
            kanbanBinding.btnTogglePool.setImageResource(android.R.drawable.arrow_down_float)
        }
        // The height is changed on the existing LayoutParams, so a new layout pass has to be
        // requested for it to take effect.
        kanbanBinding.poolContainer.requestLayout()
    }

    private fun startDragging(task: KanbanTask, view: View) {
        if (groupSlug == null) return
        // Both the clip label and its single plain-text item are the task id. Drop handlers read
        // it from item 0.
        val item = ClipData.Item(task.id)
        val dragData = ClipData(task.id, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)
        val shadow = View.DragShadowBuilder(view)
        view.startDragAndDrop(dragData, shadow, null, 0)
    }

    /**
     * An unknown id changes nothing and sends nothing. Otherwise the task's column is set, both
     * lists are refreshed, the board is saved, and the move is sent over the socket.
     */
    private fun moveTask(taskId: String, newColumnId: String?) {
        if (groupSlug == null) return
        val taskIndex = tasks.indexOfFirst { it.id == taskId }
        if (taskIndex != -1) {
            tasks[taskIndex].columnId = newColumnId
            columnAdapter.notifyDataSetChanged()
            refreshPool()
            saveKanbanData()

            // Sync move via WebSocket
            val move = JSONObject().apply {
                put("type", "room.kanban.move")
                put("task_id", taskId)
                // org.json's put with a null value removes the key. A move to the Pool therefore
                // goes out without column_id, which the receiving isNull check reads as null.
                put("column_id", newColumnId)
                put("slug", groupSlug)
            }
            WebSocketManager.send(move.toString())
        }
    }

    /**
     * Tasks are moved to the Pool before the column is removed, so none are left pointing at a
     * missing column. The change is then saved.
     */
    private fun removeColumn(columnId: String) {
        if (groupSlug == null) return
        val colIndex = columns.indexOfFirst { it.id == columnId }
        if (colIndex != -1) {
            tasks.forEach { if (it.columnId == columnId) it.columnId = null }
            columns.removeAt(colIndex)
            columnAdapter.notifyItemRemoved(colIndex)
            columnAdapter.notifyItemRangeChanged(colIndex, columns.size)
            refreshPool()
            saveKanbanData()
            Toast.makeText(context, "Column removed. Tasks moved to Pool.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun refreshPool(isGlobal: Boolean = false) {
        val unassigned = tasks.filter { it.columnId == null }
        poolAdapter.updateTasks(unassigned, isGlobal)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is released. The lists, adapters and repository stay on the fragment
        // instance.
        _kanbanBinding = null
    }
}
