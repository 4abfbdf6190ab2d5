/*
 * Asks the server for an invite token for the room named by slug, shows it, and lets the user copy
 * it or share it. onViewCreated checks slug, starts the request and wires both buttons, and the
 * request coroutine later writes the token or "error" into textInviteCode. That text view also
 * holds the sheet's state: both buttons read its text and do nothing while it reads
 * "generating..." or "error". The binding exists only between onCreateView and onDestroyView.
 */
package com.example.misdocu.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.example.misdocu.databinding.BottomSheetInviteBinding
import com.example.misdocu.models.InviteRequest
import com.example.misdocu.server.RetrofitClient
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class InviteBottomSheet : BottomSheetDialogFragment() {
    private var _binding: BottomSheetInviteBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Must be set non-empty before the view is created, or onViewCreated throws. It is kept in the
     * arguments, so a recreated sheet has it too.
     */
    var slug: String
        get() = arguments?.getString("slug") ?: ""
        set(value) { arguments = (arguments ?: Bundle()).apply { putString("slug", value) } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetInviteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // require throws IllegalArgumentException with this message, so the sheet fails as soon as
        // it is shown without a slug.
        require(slug.isNotEmpty()) { "ASSERT: slug is empty" }

        // The request runs each time the view is created, so a recreated view asks the server for
        // a new token.
        generateInvite()

        binding.buttonCopy.setOnClickListener {
            val code = binding.textInviteCode.text.toString()
            // These strings must match the ones generateInvite and the layout put in the text
            // view. A server token equal to either one could not be copied.
            if (code != "generating..." && code != "error") {
                val clipboard = requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // "invite" is only the clip's label; the clipboard text is the bare code.
                clipboard.setPrimaryClip(
                    ClipData.newPlainText("invite", code)
                )
                Toast.makeText(requireContext(), "Code copied ✅", Toast.LENGTH_SHORT).show()
            }
        }

        binding.buttonShare.setOnClickListener {
            val code = binding.textInviteCode.text.toString()
            if (code != "generating..." && code != "error") {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // For a token abc123, the shared text is "Join my room with this code:
                    // abc123".
                    putExtra(Intent.EXTRA_TEXT, "Join my room with this code: $code")
                }
                // The chooser asks the user to pick a target app for each share.
                startActivity(Intent.createChooser(intent, "Share invite"))
            }
        }
    }

    private fun generateInvite() {
        lifecycleScope.launch {
            try {
                // The slug is read from the arguments when the request is built.
                val response = RetrofitClient.api.inviteToRoom(
                    InviteRequest(slug)
                )
                // Both checks must pass; the null check also smart-casts logs so invite_token can
                // be read.
                if (response.success && response.logs != null) {
                    binding.textInviteCode.text = response.logs.invite_token
                } else {
                    // Writing "error" also turns off copy and share through the check in their
                    // click handlers.
                    binding.textInviteCode.text = "error"
                    Toast.makeText(
                        requireContext(),
                        "Failed to generate invite",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: CancellationException) {
                // The sheet was closed before the reply came; its views are gone.
                throw e
            } catch (e: Exception) {
                // Network or parsing failures end like a server refusal, but with a different
                // toast.
                binding.textInviteCode.text = "error"
                Toast.makeText(requireContext(), "Connection error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
