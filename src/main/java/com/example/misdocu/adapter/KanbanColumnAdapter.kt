/*
 * Turns a list of columns into cards, each holding its own nested KanbanTaskAdapter that is fed
 * the tasks whose columnId equals the column's id. A view holder keeps the column it currently
 * shows in a mutable field. The edit, delete and drop listeners are installed once per holder and
 * read that field, so rebinding points them at the new column. Task moves and column removal only
 * go out through the callbacks; the one change made here is writing an edited name onto the column
 * object.
 */
package com.example.misdocu.adapter

import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.databinding.ItemKanbanColumnBinding
import com.example.misdocu.models.KanbanColumn
import com.example.misdocu.models.KanbanTask

/**
 * One card per column, listing the tasks of allTasks that sit in it. The column name is edited in
 * place; delete asks onColumnRemoveRequest, and a task dropped anywhere on the column asks
 * onTaskMoveRequest(taskId, columnId). Read-only mode (the personal view) allows none of these.
 */
class KanbanColumnAdapter(
    private val columns: List<KanbanColumn>,
    private val allTasks: List<KanbanTask>,
    private val isReadOnly: Boolean,
    private val onTaskMoveRequest: (String, String) -> Unit,
    private val onColumnRemoveRequest: (String) -> Unit,
    private val onTaskDragRequest: (KanbanTask, View) -> Unit
) : RecyclerView.Adapter<KanbanColumnAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemKanbanColumnBinding) : RecyclerView.ViewHolder(binding.root) {
        var column: KanbanColumn? = null
        /**
         * Created empty and reused across rebinds; onBindViewHolder refills it through updateTasks
         * for each column.
         */
        val taskAdapter = KanbanTaskAdapter(mutableListOf(), isReadOnly, onTaskDragRequest)

        init {
            binding.recyclerTasks.layoutManager = LinearLayoutManager(binding.root.context)
            binding.recyclerTasks.adapter = taskAdapter
            binding.editColumnName.onEdited { text -> column?.name = text }
            binding.btnDeleteColumn.setOnClickListener { column?.let { onColumnRemoveRequest(it.id) } }
            if (!isReadOnly) {
                // Returns true for every action, including the drag start, so the view keeps
                // receiving the later events of the drag, down to the drop.
                val dropListener = View.OnDragListener { _, event ->
                    when (event.action) {
                        DragEvent.ACTION_DROP -> {
                            // The drag must carry the task id as the text of its first clip item.
                            val taskId = event.clipData.getItemAt(0).text.toString()
                            column?.let { onTaskMoveRequest(taskId, it.id) }
                            true
                        }
                        else -> true
                    }
                }
                // The text fields over the column would otherwise take the drop as typed text.
                binding.root.setOnDragListener(dropListener)
                binding.editColumnName.setOnDragListener(dropListener)
                // Task title and description fields forward their drags here, so dropping onto a
                // task also moves the dragged task into this column.
                taskAdapter.dropListener = dropListener
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemKanbanColumnBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val column = columns[position]
        // Cleared before setText, because the onEdited watcher fires on that call and would
        // otherwise write this name into the previously bound column.
        holder.column = null
        holder.binding.editColumnName.setText(column.name)
        holder.column = column
        holder.binding.editColumnName.isEnabled = !isReadOnly
        holder.binding.btnDeleteColumn.visibility = if (isReadOnly) View.GONE else View.VISIBLE
        // isReadOnly is passed as the task adapter's isGlobal flag, so each task's group label
        // shows exactly in read-only mode.
        holder.taskAdapter.updateTasks(allTasks.filter { it.columnId == column.id }, isReadOnly)
    }

    override fun getItemCount() = columns.size
}
