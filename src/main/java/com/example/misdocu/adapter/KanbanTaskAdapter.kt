package com.example.misdocu.adapter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.misdocu.databinding.ItemKanbanTaskBinding
import com.example.misdocu.models.KanbanTask

/**
 * Lists tasks whose title and description are edited in place on the task objects. The drag
 * handle asks onTaskDragRequest to start a drag; read-only mode allows neither.
 */
class KanbanTaskAdapter(
    private val tasks: MutableList<KanbanTask>,
    private val isReadOnly: Boolean,
    private val onTaskDragRequest: (KanbanTask, View) -> Unit
) : RecyclerView.Adapter<KanbanTaskAdapter.ViewHolder>() {

    private var isGlobal = false

    /** Hears drags over the text fields, which would otherwise take a dropped task as typed text. */
    var dropListener: View.OnDragListener? = null

    @SuppressLint("ClickableViewAccessibility")
    inner class ViewHolder(val binding: ItemKanbanTaskBinding) : RecyclerView.ViewHolder(binding.root) {
        var task: KanbanTask? = null

        init {
            binding.editTaskTitle.onEdited { text -> task?.title = text }
            binding.editTaskDesc.onEdited { text -> task?.description = text }
            val drop = View.OnDragListener { view, event -> dropListener?.onDrag(view, event) ?: false }
            binding.editTaskTitle.setOnDragListener(drop)
            binding.editTaskDesc.setOnDragListener(drop)
            binding.imgDragHandle.setOnTouchListener { _, event ->
                val current = task
                if (event.action == MotionEvent.ACTION_DOWN && current != null && !isReadOnly) {
                    onTaskDragRequest(current, binding.root)
                    true
                } else false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemKanbanTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val task = tasks[position]
        // Cleared first, so setting the texts below does not write into the previous task.
        holder.task = null
        holder.binding.editTaskTitle.setText(task.title)
        holder.binding.editTaskDesc.setText(task.description)
        holder.task = task

        holder.binding.editTaskTitle.isEnabled = !isReadOnly
        holder.binding.editTaskDesc.isEnabled = !isReadOnly
        holder.binding.imgDragHandle.visibility = if (isReadOnly) View.GONE else View.VISIBLE
        holder.binding.textTaskGroup.text = task.groupSlug
        holder.binding.textTaskGroup.visibility = if (isGlobal) View.VISIBLE else View.GONE
    }

    override fun getItemCount() = tasks.size

    /**
     * isGlobal shows each task's group, as the personal view does.
     */
    fun updateTasks(newTasks: List<KanbanTask>, isGlobal: Boolean) {
        tasks.clear()
        tasks.addAll(newTasks)
        this.isGlobal = isGlobal
        notifyDataSetChanged()
    }
}

/**
 * Calls onChange with the text after every edit.
 */
internal fun EditText.onEdited(onChange: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onChange(s.toString())
    })
}
