/*
 * Shows the sign-up form and sends its data to the server. onCreate applies the saved theme,
 * inflates the view binding into the lateinit view fields, then attaches the click listeners. A
 * Sign Up click checks the four fields in order and stops at the first problem, marking that field
 * and showing an error snackbar. Once every check passes, the click starts a coroutine that calls
 * the sign-up endpoint. Success moves to SignInActivity and closes this screen. Each kind of
 * failure shows its own snackbar and enables the button again.
 */
package com.example.misdocu.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.misdocu.components.FieldEmail
import com.example.misdocu.components.FieldName
import com.example.misdocu.components.FieldPassword
import com.example.misdocu.databinding.ActivitySignUpBinding
import com.example.misdocu.models.SignUpRequest
import com.example.misdocu.prefs.Settings
import com.example.misdocu.server.RetrofitClient
import com.example.misdocu.utils.Message
import com.example.misdocu.utils.MessageType
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

class SignUpActivity : AppCompatActivity() {

    private lateinit var fieldName: FieldName
    private lateinit var fieldEmail: FieldEmail
    private lateinit var fieldPassword: FieldPassword
    private lateinit var fieldPasswordConfirm: FieldPassword
    lateinit var buttonSignUp: MaterialButton
    private lateinit var textViewLink: TextView

    lateinit var binding: ActivitySignUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Settings.applySavedTheme is called before initGui inflates and sets the layout.
        Settings.applySavedTheme(this)
        initGui()
        // initGuiListener reads the lateinit view fields, so it must run after initGui. In the
        // reverse order it would throw UninitializedPropertyAccessException.
        initGuiListener()
    }

    private fun initGui() {
        // Binding
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Components
        fieldName = binding.fieldName
        fieldEmail = binding.fieldEmail
        fieldPassword = binding.fieldPassword
        fieldPasswordConfirm = binding.fieldPasswordConfirm
        buttonSignUp = binding.buttonSignUp
        textViewLink = binding.textViewLink
    }

    private fun initGuiListener() {
        // Button Sign Up
        buttonSignUp.setOnClickListener {
            // Name and email are trimmed but the passwords are not. A name of "  " becomes "" and
            // fails the empty check, while a password of " " passes it and is sent as typed.
            val name = fieldName.getText().trim()
            val email = fieldEmail.getText().trim()
            val password = fieldPassword.getText()
            val passwordConfirm = fieldPasswordConfirm.getText()

            // Validation: fields empty
            if (name.isEmpty()) {
                fieldName.setError("No puede ser vacio")
                Message.snackbarShow(
                    this,
                    binding.root,
                    "Error al guardar",
                    MessageType.ERROR
                )
                return@setOnClickListener
            }
            if (email.isEmpty()) {
                fieldEmail.setError("No puede ser vacio")
                Message.snackbarShow(
                    this,
                    binding.root,
                    "Error al guardar",
                    MessageType.ERROR
                )
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                fieldPassword.setError("No puede ser vacio")
                Message.snackbarShow(
                    this,
                    binding.root,
                    "Error al guardar",
                    MessageType.ERROR
                )
                return@setOnClickListener
            }
            if (passwordConfirm.isEmpty()) {
                fieldPasswordConfirm.setError("No puede ser vacio")
                Message.snackbarShow(
                    this,
                    binding.root,
                    "Error al guardar",
                    MessageType.ERROR
                )
                return@setOnClickListener
            }

            // Validation: password confirm
            if (passwordConfirm != password) {
                fieldPasswordConfirm.setError("Password != PasswordConfirm")
                Message.snackbarShow(
                    this,
                    binding.root,
                    "Error al guardar",
                    MessageType.ERROR
                )
                return@setOnClickListener
            }

            // Sign up request to server
            lifecycleScope.launch {
                try {
                    // The button is disabled before the network call so that more taps cannot send
                    // duplicate requests. Every catch branch enables it again. The success path
                    // leaves it disabled because the activity finishes.
                    buttonSignUp.isEnabled = false

                    // Perform the API call
                    val request = SignUpRequest(name, email, password, passwordConfirm)
                    val response = RetrofitClient.api.signUp(request)
                    Log.d("API", "Success: $response")
                    startActivity(Intent(this@SignUpActivity, SignInActivity::class.java))
                    // finish removes the sign-up screen, so pressing back from the sign-in screen
                    // does not return here.
                    finish()
                } catch (e: HttpException) {
                    // HTTP error (4xx/5xx)
                    val errorBody = e.response()?.errorBody()?.string()
                    Log.e("API_ERROR", "HTTP ${e.code()}: $errorBody")
                    Message.snackbarShow(this@SignUpActivity, binding.root, "Sign Up failed", MessageType.ERROR)
                    buttonSignUp.isEnabled = true
                } catch (e: SocketTimeoutException) {
                    // Timeout error
                    Log.e("API_ERROR", "Timeout: ${e.message}")
                    Message.snackbarShow(this@SignUpActivity, binding.root, "Request timed out", MessageType.ERROR)
                    buttonSignUp.isEnabled = true
                } catch (e: IOException) {
                    // Network error (no internet, DNS failure, etc.)
                    Log.e("API_ERROR", "Network error: ${e.message}")
                    Message.snackbarShow(this@SignUpActivity, binding.root, "No internet connection", MessageType.ERROR)
                    buttonSignUp.isEnabled = true
                } catch (e: Exception) {
                    // All other errors
                    Log.e("API_ERROR", "Unexpected: ${e::class.simpleName} - ${e.message}")
                    Message.snackbarShow(this@SignUpActivity, binding.root, "Unexpected error", MessageType.ERROR)
                    buttonSignUp.isEnabled = true
                }
            }
        }

        // TextView Sign In
        textViewLink.setOnClickListener {
            // Goes to the sign-in screen without any validation or request, and finish closes this
            // screen as on success.
            val intent = Intent(this, SignInActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
