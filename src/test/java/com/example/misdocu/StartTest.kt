/*
 * Checks where MainActivity sends the user at launch. routedTo builds MainActivity with
 * Robolectric and returns the class name of the next activity it started, or null. With no auth
 * data saved it must go to SignUpActivity, and after PrefsManager.saveAuthData it must go to
 * HomeActivity.
 */
package com.example.misdocu

import androidx.test.core.app.ApplicationProvider
import com.example.misdocu.activity.HomeActivity
import com.example.misdocu.activity.SignUpActivity
import com.example.misdocu.prefs.PrefsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun routedTo(): String? {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return shadowOf(main).nextStartedActivity?.component?.className
    }

    @Test
    fun signedOutGoesToSignUpAndSignedInToHome() {
        assertEquals(SignUpActivity::class.java.name, routedTo())
        PrefsManager.saveAuthData(ApplicationProvider.getApplicationContext(), "token", "user-1")
        assertEquals(HomeActivity::class.java.name, routedTo())
    }
}
