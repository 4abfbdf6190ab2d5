/*
 * Routes each launch to sign-up or home, depending on whether PrefsManager reports a signed-in
 * session. It applies the saved theme first and finishes itself, so it never stays in the back
 * stack.
 */
package com.example.misdocu

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.misdocu.activity.HomeActivity
import com.example.misdocu.activity.SignUpActivity
import com.example.misdocu.databinding.ActivityMainBinding
import com.example.misdocu.prefs.PrefsManager
import com.example.misdocu.prefs.Settings

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Settings.applySavedTheme(this)

        if (!PrefsManager.isSignedIn(this)) {
            startActivity(Intent(this, SignUpActivity::class.java))
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        // Finishing here means Back from the next screen does not return to this routing screen.
        finish()
    }
}
