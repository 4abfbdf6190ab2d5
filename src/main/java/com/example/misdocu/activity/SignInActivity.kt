/*
 * Collects an email and password, checks that neither is empty, and sends them to the sign-in
 * endpoint from a coroutine tied to the activity's lifecycle. A reply that carries a token and a
 * user id is stored through PrefsManager. Control then returns to MainActivity, which picks the
 * next screen from the saved sign-in state. HTTP errors, network failures and replies missing
 * either value each end in an error snackbar, with the button re-enabled. The link text switches
 * to sign-up instead.
 */
package com.example.misdocu.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.misdocu.MainActivity
import com.example.misdocu.components.FieldEmail
import com.example.misdocu.components.FieldPassword
import com.example.misdocu.databinding.ActivitySignInBinding
import com.example.misdocu.models.SignInRequest
import com.example.misdocu.prefs.PrefsManager
import com.example.misdocu.prefs.Settings
import com.example.misdocu.server.RetrofitClient
import com.example.misdocu.utils.Message
import com.example.misdocu.utils.MessageType
import com.google.android.material.button.MaterialButton
import java.io.IOException
import kotlinx.coroutines.launch
import retrofit2.HttpException

class SignInActivity : AppCompatActivity() {
    lateinit var binding: ActivitySignInBinding

    private lateinit var fieldEmail: FieldEmail
    private lateinit var fieldPassword: FieldPassword
    lateinit var buttonSignIn: MaterialButton
    private lateinit var textViewLink: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Settings.applySavedTheme(this)

        initGui()
        initGuiListener()
    }

    /**
     * This must run before initGuiListener, since the listeners are set on the views assigned
     * here, and the lateinit fields would throw if read earlier.
     */
    private fun initGui() {
        binding = ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fieldEmail = binding.fieldEmail
        fieldPassword = binding.fieldPassword
        buttonSignIn = binding.buttonSignIn
        textViewLink = binding.textViewLink
    }

    private fun initGuiListener() {
        buttonSignIn.setOnClickListener {

            // Only the email is trimmed. The password is sent exactly as typed, so leading or
            // trailing spaces count.
            val email = fieldEmail.getText().trim()
            val password = fieldPassword.getText()

            // The checks run in order and stop at the first empty field, so when both are empty
            // only the email error is shown.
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

            lifecycleScope.launch {
                // The button stays disabled while the request runs, so repeated taps cannot send a
                // second sign-in. It is re-enabled after any failure, because on success the
                // activity finishes.
                buttonSignIn.isEnabled = false
                try {
                    val response = RetrofitClient.api.signIn(
                        SignInRequest(email, password)
                    )
                    // Log successful response
                    Log.d("API", "Success")
                    // Get token and user ID from response
                    val token = response.data?.token
                    // Both values come through nullable chains, so a reply without a data object
                    // yields null here rather than an exception.
                    val userId = response.data?.id_user

                    // Assertion para asegurar que tenemos los datos necesarios
                    require(!token.isNullOrEmpty()) { "ASSERT: token empty" }
                    // require throws IllegalArgumentException, which the last catch below turns
                    // into the failure snackbar. Through its contract it also smart-casts both
                    // values to non-null String for saveAuthData.
                    require(!userId.isNullOrEmpty()) { "ASSERT: userId empty" }

                    // Guardar datos de sesión
                    PrefsManager.saveAuthData(
                        this@SignInActivity,
                        token,
                        userId
                    )
                    Log.d("API", "Saved token and user ID")
                    //Change sactivity
                    val intent = Intent(this@SignInActivity, MainActivity::class.java)
                    startActivity(intent)
                    // Finishing removes sign-in from the back stack, so Back from the next screen
                    // does not return here.
                    finish()
                } catch (e: HttpException) {
                    Message.snackbarShow(
                        this@SignInActivity,
                        binding.root,
                        "Sign In failed",
                        MessageType.ERROR
                    )
                    // Either the response or its error body may be absent, in which case the log
                    // shows null.
                    val errorBody = e.response()?.errorBody()?.string()
                    Log.e("API_ERROR", "Code: ${e.code()}")
                    Log.e("API_ERROR", "Body: $errorBody")
                    buttonSignIn.isEnabled = true
                } catch (e: IOException) {
                    // No connection or a timeout
                    Log.e("API_ERROR", "Network error: ${e.message}")
                    Message.snackbarShow(this@SignInActivity, binding.root, "No internet connection", MessageType.ERROR)
                    buttonSignIn.isEnabled = true
                } catch (e: IllegalArgumentException) {
                    // A reply without the token or the user id
                    Log.e("API_ERROR", "Invalid reply: ${e.message}")
                    Message.snackbarShow(this@SignInActivity, binding.root, "Sign In failed", MessageType.ERROR)
                    buttonSignIn.isEnabled = true
                }
            }
        }
        // Switches to sign-up and finishes, so the two screens replace each other rather than
        // stacking up.
        textViewLink.setOnClickListener {
            //Change sactivity
            val intent = Intent(this, SignUpActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
