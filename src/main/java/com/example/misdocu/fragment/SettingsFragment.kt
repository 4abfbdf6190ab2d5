/*
 * Shows a settings screen. Two switches mirror the stored dark-mode and notification preferences
 * and write changes back through Settings. Three buttons open static information dialogs, and a
 * reset button wipes the app's local database after the user confirms. onCreateView creates the
 * view binding, onViewCreated wires every control, and onDestroyView releases the binding, so all
 * binding use must fall between those two callbacks.
 */
package com.example.misdocu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.misdocu.databinding.FragmentSettingsBinding
import com.example.misdocu.db.AppDatabase
import com.example.misdocu.prefs.Settings
import com.example.misdocu.prefs.SettingsData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsFragment : Fragment() {

    /**
     * Holds the binding only while the view exists. It is null before onCreateView and after
     * onDestroyView.
     */
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws a NullPointerException if read while _binding is null, such as from a callback that
     * runs after the view is destroyed.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false for attachToParent because the fragment manager adds the returned root to
        // the container itself.
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Each setup call reads binding, so these calls rely on onCreateView having already
        // assigned it.
        setupDarkModeSwitch()
        setupNotificationSwitch()
        setupButtons()
    }

    private fun setupDarkModeSwitch() {
        val mode = Settings.isDarkMode(requireContext())
        // Sets the initial state before the listener is attached, so loading the stored value does
        // not trigger a write back through setTheme.
        binding.switchModo.isChecked = mode
        
        binding.switchModo.setOnCheckedChangeListener { _, isChecked ->
            Settings.setTheme(requireContext(), isChecked)
        }
    }

    private fun setupNotificationSwitch() {
        val data = Settings.load(requireContext())
        // Reads the stored notification flag from the SettingsData returned by Settings.load.
        binding.switchNotificacion.isChecked = data.notification
        
        // Each toggle saves a fresh SettingsData that pairs the current Settings.getTheme value
        // with the new flag. This keeps the theme part of the saved data instead of replacing it.
        binding.switchNotificacion.setOnCheckedChangeListener { _, isChecked ->
            Settings.save(requireContext(), SettingsData(Settings.getTheme(requireContext()), isChecked))
        }
    }

    private fun setupButtons() {
        binding.btnChangeIcon.setOnClickListener { }
        binding.btnChangeEmail.setOnClickListener { }
        binding.btnChangePassword.setOnClickListener { }
        
        binding.help.setOnClickListener {
            showHelpDialog()
        }

        binding.disclaimer.setOnClickListener {
            showDisclaimerDialog()
        }

        binding.terms.setOnClickListener {
            showTermsOfServiceDialog()
        }

        binding.btnResetCache.setOnClickListener {
            resetCache()
        }
    }

    private fun resetCache() {
        // Nothing is deleted unless the user presses Clear. Cancel passes a null listener, so it
        // only closes the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Reset Cache")
            .setMessage("This will clear all offline data (Groups, Kanban, Calendar). Are you sure?")
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Clear") { _, _ ->
                lifecycleScope.launch {
                    // lifecycleScope cancels this coroutine when the fragment is destroyed. The
                    // Toast runs after withContext returns, back on the main dispatcher.
                    val db = AppDatabase.getDatabase(requireContext())
                    withContext(Dispatchers.IO) {
                        // Moved to the IO dispatcher because Room's clearAllTables refuses to run
                        // on the main thread.
                        db.clearAllTables()
                    }
                    Toast.makeText(requireContext(), "Cache cleared", Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }

    private fun showHelpDialog() {
        // Every information dialog uses a null button listener, so its only action is to dismiss.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Help & Support")
            .setMessage("Welcome to MisDocu!\n\n" +
                    "• Groups: Create or join groups to collaborate.\n" +
                    "• Kanban: Organize your tasks by dragging them between columns.\n" +
                    "• Board: Share files up to 25MB with your group members.\n" +
                    "• Chat: Real-time communication within your groups.\n\n" +
                    "For further assistance, contact support@docs-helper.example")
            .setPositiveButton("Close", null)
            .show()
    }

    private fun showDisclaimerDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Disclaimer")
            .setMessage("This application is provided 'as is' for collaboration purposes. " +
                    "We do not guarantee 100% uptime. Users are responsible for the content they share. " +
                    "Files are limited to 25MB per upload. " +
                    "By using MisDocu, you agree to our terms of service.")
            .setPositiveButton("I Understand", null)
            .show()
    }

    private fun showTermsOfServiceDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Terms of Service")
            .setMessage("1. Acceptance of Terms: By using MisDocu, you agree to these terms.\n\n" +
                    "2. User Conduct: You agree not to use the service for any illegal purposes.\n\n" +
                    "3. Data Privacy: We value your privacy but are not responsible for data shared in public groups.\n\n" +
                    "4. Modifications: We reserve the right to modify these terms at any time.\n\n" +
                    "5. Termination: We may suspend access if these terms are violated.")
            .setPositiveButton("Accept", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be freed while the fragment instance
        // stays alive, for example on the back stack.
        _binding = null
    }
}
