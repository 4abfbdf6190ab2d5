/*
 * Lists groups in a vertical RecyclerView and opens a detail screen for the group the user taps.
 * onCreateView creates the binding and the repository, and onViewCreated creates the adapter and
 * its tap handler and then starts loadGroups. loadGroups needs both lateinit fields to be set, so
 * it can only run once the view exists. The binding is cleared in onDestroyView, so it is only
 * readable between those two callbacks.
 */
package com.example.misdocu.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.misdocu.activity.GroupDetailActivity
import com.example.misdocu.adapter.GroupAdapter
import com.example.misdocu.databinding.FragmentGroupsBinding
import com.example.misdocu.repository.GroupRepository
import kotlinx.coroutines.launch

class GroupsFragment : Fragment() {
    private var _binding: FragmentGroupsBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var groupAdapter: GroupAdapter
    private lateinit var groupRepository: GroupRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGroupsBinding.inflate(inflater, container, false)
        // Created here, so the repository is ready before onViewCreated calls loadGroups.
        groupRepository = GroupRepository(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The lambda receives the tapped group and builds a fresh Intent for each tap.
        groupAdapter = GroupAdapter { group ->
            val intent = Intent(
                requireContext(),
                GroupDetailActivity::class.java
            ).apply {
                // The three values travel as separate extras under these string keys.
                putExtra("group_id", group.id)
                putExtra("group_slug", group.slug)
                putExtra("group_name", group.name)
            }
            startActivity(intent)
        }
        
        // A LinearLayoutManager with no other arguments gives a vertical, top-to-bottom list.
        binding.recyclerGroups.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerGroups.adapter = groupAdapter

        loadGroups()
    }

    // Shows cached groups first, then replaces them with the network result
    fun loadGroups() {
        lifecycleScope.launch {
            try {
                Log.d("GROUPS", "loading groups...")

                val cached = groupRepository.getCachedGroups()
                // An empty cache leaves the adapter's current list on screen instead of clearing
                // it.
                if (cached.isNotEmpty()) {
                    groupAdapter.submitList(cached)
                }
                val result = groupRepository.getGroups()
                // On a failed result, whatever list is already shown stays, and no log line is
                // written.
                if (result.isSuccess) {
                    // A successful result that holds null is shown as an empty list.
                    val groups = result.getOrNull() ?: emptyList()
                    Log.d("GROUPS", "got ${groups.size} groups from network ✅")
                    groupAdapter.submitList(groups)
                }
            } catch (e: Exception) {
                // An exception from either repository call is only logged; the list submitted last
                // stays visible.
                Log.e("GROUPS", "error: ${e.message}", e)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
