/*
 * Lets the user type an invite code and asks the server to join the room it belongs to. A click
 * checks the trimmed input, locks the button and starts joinRoom. The coroutine then either calls
 * onJoined and dismisses the sheet, or restores the button and shows an error on the input layout.
 * onJoined is a plain property that is not stored in the arguments, so a sheet the system
 * recreates has it null, and a successful join then only dismisses.
 */
package com.example.misdocu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.example.misdocu.databinding.BottomSheetJoinBinding
import com.example.misdocu.models.JoinRequest
import com.example.misdocu.server.RetrofitClient
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class JoinBottomSheet : BottomSheetDialogFragment() {
    private var _binding: BottomSheetJoinBinding? = null
    private val binding get() = _binding!!

    /**
     * Optional callback set by whoever shows the sheet; it runs only after the server accepts the
     * code.
     */
    var onJoined: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetJoinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonJoin.setOnClickListener {
            // Trimming makes blank input count as empty and keeps surrounding spaces out of the
            // request.
            val code = binding.editInviteCode.text.toString().trim()
            if (code.isEmpty()) {
                binding.layoutInviteCode.error = "Enter an invite code"
                return@setOnClickListener
            }
            // Clears an error left by an earlier attempt before the new request starts.
            binding.layoutInviteCode.error = null
            // Disabling the button blocks a second request while one is still running.
            binding.buttonJoin.isEnabled = false
            binding.buttonJoin.text = "Joining..."
            joinRoom(code)
        }
    }

    private fun joinRoom(code: String) {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.api.joinRoom(JoinRequest(code))
                if (response.success) {
                    // Runs before dismiss, so the callback still runs while the sheet is attached.
                    onJoined?.invoke()
                    dismiss()
                } else {
                    // A refused code re-enables the button so the user can edit the code and
                    // retry.
                    binding.buttonJoin.isEnabled = true
                    binding.buttonJoin.text = "Join"
                    binding.layoutInviteCode.error = "Invalid or expired code"
                }
            } catch (e: CancellationException) {
                // The sheet was closed before the reply came; its views are gone.
                throw e
            } catch (e: Exception) {
                // Network or parsing failures restore the button in the same way but show a
                // different message.
                binding.buttonJoin.isEnabled = true
                binding.buttonJoin.text = "Join"
                binding.layoutInviteCode.error = "Connection error"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
