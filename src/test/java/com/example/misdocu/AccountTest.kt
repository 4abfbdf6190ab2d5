/*
 * Drives the sign-up and sign-in screens under Robolectric against the backend stub. Each test
 * builds an activity, fills its TextInputLayout fields with the type helper and clicks the button.
 * It then lets waitFor run the main looper until the screen finishes or shows a message. Results
 * are read from the next started activity, field errors, visible snackbar texts, the session in
 * PrefsManager and the paths the stub recorded. answering swaps the stub's reply for a dropped
 * connection or a reply without a token, and registered() creates accounts over HTTP so a screen
 * can meet an email already in use.
 */
package com.example.misdocu

import android.view.ViewGroup
import com.example.misdocu.activity.SignInActivity
import com.example.misdocu.activity.SignUpActivity
import com.example.misdocu.prefs.PrefsManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AccountTest : AppTest() {
    /**
     * Each binding field is a ViewGroup whose first child is the TextInputLayout, and type and
     * error both go through it, so a field laid out with another first child fails the cast.
     */
    private fun ViewGroup.field() = getChildAt(0) as TextInputLayout
    private fun ViewGroup.type(text: String) = (field().editText as TextInputEditText).setText(text)
    private fun ViewGroup.error() = field().error?.toString()

    /** The paths requested from the stand-in since the last call. */
    private fun requestedPaths() = generateSequence { stub.server.takeRequest(0, TimeUnit.SECONDS) }.map { it.path!! }.toList()

    /**
     * Builds and resumes a fresh SignUpActivity, fills all four fields and clicks sign up. The
     * click only starts the work, so callers wait with waitFor before checking the outcome.
     */
    private fun signUp(name: String, email: String, password: String, confirm: String): SignUpActivity {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        with(activity.binding) {
            fieldName.type(name); fieldEmail.type(email); fieldPassword.type(password); fieldPasswordConfirm.type(confirm)
            buttonSignUp.performClick()
        }
        return activity
    }

    private fun signIn(email: String, password: String): SignInActivity {
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        activity.binding.fieldEmail.type(email)
        activity.binding.fieldPassword.type(password)
        activity.binding.buttonSignIn.performClick()
        return activity
    }

    @Test
    fun signUpThenSignInStoresTheSessionAndGoesOn() {
        // A random email gives each run a new account, because the stub is created once for the
        // whole test run and keeps the accounts registered earlier.
        val email = "${UUID.randomUUID()}@test.example"
        val up = signUp("Ana", email, "secret", "secret")
        waitFor("sign-in screen") { up.isFinishing }
        assertEquals(SignInActivity::class.java.name, shadowOf(up).nextStartedActivity.component!!.className)

        // The email is padded with spaces but must still reach the home route, so the padding must
        // not get in the way of the lookup.
        val inside = signIn(" $email ", "secret")
        waitFor("home route") { inside.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(inside).nextStartedActivity.component!!.className)
        assertTrue(PrefsManager.getToken(context)!!.isNotEmpty())
        assertTrue(PrefsManager.getUserId(context)!!.isNotEmpty())
    }

    @Test
    fun signUpRefusesEmptyOrDifferingFieldsWithoutARequest() {
        // Drains the requests earlier tests left in the recorded queue, so the final check sees
        // only this test's requests.
        requestedPaths()
        val cases = listOf(
            listOf("", "a@b.c", "pw", "pw") to { a: SignUpActivity -> a.binding.fieldName.error() },
            listOf("Ana", "  ", "pw", "pw") to { a: SignUpActivity -> a.binding.fieldEmail.error() },
            listOf("Ana", "a@b.c", "", "pw") to { a: SignUpActivity -> a.binding.fieldPassword.error() },
            listOf("Ana", "a@b.c", "pw", "") to { a: SignUpActivity -> a.binding.fieldPasswordConfirm.error() },
        )
        for ((input, error) in cases) {
            val activity = signUp(input[0], input[1], input[2], input[3])
            assertEquals("No puede ser vacio", error(activity))
            // The error snackbar is awaited only in the first, blank-name case.
            if (input == cases[0].first) waitFor("error snackbar") { activity.shows("Error al guardar") }
        }
        val differing = signUp("Ana", "a@b.c", "pw", "pw2")
        assertEquals("Password != PasswordConfirm", differing.binding.fieldPasswordConfirm.error())
        // None of the refused forms may have reached sign/up, and every path recorded since the
        // drain at the start is checked.
        assertTrue(requestedPaths().none { "sign/up" in it })
    }

    /**
     * Creates an account by calling the stub directly, so the screen under test meets an email
     * that already exists or a known password.
     */
    private fun registered(): String {
        val email = "${UUID.randomUUID()}@test.example"
        call("POST", "api/auth/sign/up", mapOf("name" to "Ana", "email" to email, "password" to "pw", "password_confirm" to "pw"))
        return email
    }

    @Test
    fun aSecondSignUpWithTheSameEmailShowsFailureAndEnablesTheButtonAgain() {
        val twice = signUp("Ana", registered(), "pw", "pw")
        waitFor("sign-up failure") { twice.shows("Sign Up failed") }
        // After the failure the button is usable again and the screen stays open for another try.
        assertTrue(twice.buttonSignUp.isEnabled)
        assertFalse(twice.isFinishing)
    }

    @Test
    fun aWrongPasswordShowsFailureAndEnablesTheButtonAgain() {
        val wrong = signIn(registered(), "other")
        waitFor("sign-in failure") { wrong.shows("Sign In failed") }
        assertTrue(wrong.buttonSignIn.isEnabled)
        assertNull(PrefsManager.getToken(context))
    }

    @Test
    fun anUnreachableServerOrAReplyWithoutATokenShowsFailureAndEnablesTheButtonAgain() {
        val email = registered()
        val noToken = MockResponse().setHeader("Content-Type", "application/json").setBody("""{"data": {"id_user": "u1"}}""")
        // The two replies are tried in turn. A connection dropped after the request must read as
        // no internet, and a body whose data holds id_user but no token must count as a failed
        // sign-in.
        for ((reply, message) in listOf(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) to "No internet connection", noToken to "Sign In failed")) {
            // answering routes every request to reply only for the sign-in and its wait, then
            // restores the stub's own dispatcher even if waitFor times out.
            val activity = answering({ reply }) { signIn(email, "pw").also { waitFor(message) { it.shows(message) } } }
            assertTrue(activity.buttonSignIn.isEnabled)
            assertFalse(activity.isFinishing)
            // Material holds a snackbar queued behind another only weakly, so a GC could drop the next one.
            waitFor("$message to leave") { !activity.shows(message) }
        }
        // Neither failure may leave a stored session.
        assertNull(PrefsManager.getToken(context))
    }

    @Test
    fun signInRefusesEmptyFields() {
        val noEmail = signIn(" ", "pw")
        assertEquals("No puede ser vacio", noEmail.binding.fieldEmail.error())
        val noPassword = signIn("a@b.c", "")
        assertEquals("No puede ser vacio", noPassword.binding.fieldPassword.error())
        // Refused input starts no activity.
        assertNull(shadowOf(noPassword).nextStartedActivity)
    }

    @Test
    fun linkTextSwitchesBetweenSignInAndSignUp() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.binding.textViewLink.performClick()
        assertEquals(SignUpActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        signUp.binding.textViewLink.performClick()
        assertEquals(SignInActivity::class.java.name, shadowOf(signUp).nextStartedActivity.component!!.className)
        // Each link starts the other screen and also finishes its own.
        assertTrue(signIn.isFinishing && signUp.isFinishing)
    }
}
