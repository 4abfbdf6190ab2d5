/*
 * Bottom sheet form that creates a room: it collects a name, slug, description and group switch,
 * checks that the first two are present, and posts them through the Retrofit API on the fragment's
 * lifecycle scope. Each edit to the name rewrites the slug field. The button stays disabled while
 * the request runs. Success calls onGroupCreated and dismisses the sheet, while failure re-enables
 * the button and shows an error under the name field.
 */
package com.example.misdocu.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.example.misdocu.databinding.BottomSheetCreateGroupBinding
import com.example.misdocu.models.CreateRoomRequest
import com.example.misdocu.server.RetrofitClient
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class CreateGroupBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetCreateGroupBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Invoked only on a successful response, just before dismiss.
     */
    var onGroupCreated: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = BottomSheetCreateGroupBinding.inflate(inflater, container, false)
        .also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Example: "My Team 2!" becomes "my-team-2", and "a  b" becomes "a--b" because
                // each space maps to its own dash; a hand-edited slug is overwritten on the next
                // name change.
                binding.editSlug.setText(
                    s.toString().lowercase()
                        .trim()
                        .replace(" ", "-")
                        .replace(Regex("[^a-z0-9-]"), "")
                )
            }
        })

        binding.buttonCreate.setOnClickListener {
            val name = binding.editName.text.toString().trim()
            val slug = binding.editSlug.text.toString().trim()
            val description = binding.editDescription.text.toString().trim()
            val isGroup = binding.switchIsGroup.isChecked

            // Checks run in order, so only the first missing field shows an error, and old errors
            // clear only once both checks pass.
            if (name.isEmpty()) {
                binding.layoutName.error = "Name is required"
                return@setOnClickListener
            }
            if (slug.isEmpty()) {
                binding.layoutSlug.error = "Slug is required"
                return@setOnClickListener
            }

            binding.layoutName.error = null
            binding.layoutSlug.error = null
            // Disabling the button stops a second request from starting while one is in flight.
            binding.buttonCreate.isEnabled = false
            binding.buttonCreate.text = "Creating..."

            createGroup(name, slug, description, isGroup)
        }
    }

    private fun createGroup(
        name: String,
        slug: String,
        description: String,
        isGroup: Boolean
    ) {
        // lifecycleScope belongs to the fragment, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.api.createRoom(
                    CreateRoomRequest(name, slug, description, isGroup)
                )

                Log.d("CREATE_ROOM", "response: $response")

                if (response.success) {
                    onGroupCreated?.invoke()
                    dismiss() // tutup bottom sheet
                } else {
                    binding.buttonCreate.isEnabled = true
                    binding.buttonCreate.text = "Create"
                    // The server's message is shown when present, otherwise "Failed to create".
                    binding.layoutName.error = response.message ?: "Failed to create"
                }

            } catch (e: CancellationException) {
                // The sheet was closed before the reply came; its views are gone.
                throw e
            } catch (e: Exception) {
                // Handles network or parsing failures by restoring the button;
                // CancellationException never reaches this branch because the one above rethrows
                // it.
                Log.e("CREATE_ROOM", "error: ${e.message}", e)
                binding.buttonCreate.isEnabled = true
                binding.buttonCreate.text = "Create"
                binding.layoutName.error = "Connection error"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed views; binding must not be used after this.
        _binding = null
    }
}
