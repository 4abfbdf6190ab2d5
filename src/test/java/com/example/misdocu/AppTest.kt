package com.example.misdocu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.example.misdocu.activity.GroupDetailActivity
import com.example.misdocu.activity.HomeActivity
import com.example.misdocu.db.AppDatabase
import com.example.misdocu.fragment.GroupsFragment
import com.example.misdocu.prefs.PrefsManager
import com.example.misdocu.server.WebSocketManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubs.BackendStub

/**
 * Base of the job tests: the app runs under Robolectric against one in-process backend stand-in,
 * with an empty database and no socket at each start.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val stub: BackendStub by lazy { BackendStub().also { System.setProperty("misdocu.server", it.start()) } }
        private val http = OkHttpClient()
    }

    class Account(val token: String, val id: String)

    val context: Context get() = ApplicationProvider.getApplicationContext()
    val db: AppDatabase get() = AppDatabase.getDatabase(context)

    /** What the app let fall uncaught on the main thread, which on a device ends it. */
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun startClean() {
        stub
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        // FileProvider keeps its roots for the whole run, while each test has a new data directory.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // Likewise the snackbar queue, whose pending turn a past test's looper took along.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
    }

    @After
    fun dropSocket() {
        WebSocketManager.disconnect()
        (WebSocketManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals("crashes", emptyList<Throwable>(), crashes)
    }

    /** Runs block while answer replies in the stand-in's place, where it gives a reply. */
    inline fun <T> answering(noinline answer: (RecordedRequest) -> MockResponse?, block: () -> T): T {
        stub.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request) ?: stub.dispatch(request)
        }
        try { return block() } finally { stub.server.dispatcher = stub }
    }

    /** Calls the stand-in as a client of its own, with token when given; returns the JSON reply. */
    fun call(method: String, path: String, body: Any? = null, token: String? = null): JsonObject {
        val request = Request.Builder().url(stub.server.url(path))
            .method(method, body?.let { com.google.gson.Gson().toJson(it).toRequestBody("application/json".toMediaType()) })
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
        http.newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Registers a new user at the stand-in and signs it in. */
    fun account(name: String = "Ana"): Account {
        val email = "${UUID.randomUUID()}@test.example"
        call("POST", "api/auth/sign/up", mapOf("name" to name, "email" to email, "password" to "pw1", "password_confirm" to "pw1"))
        val data = call("POST", "api/auth/sign/in", mapOf("email" to email, "password" to "pw1")).getAsJsonObject("data")
        return Account(data["token"].asString, data["id_user"].asString)
    }

    /** A signed-in app user: its session is stored as sign-in stores it. */
    fun signedIn(name: String = "Ana"): Account =
        account(name).also { PrefsManager.saveAuthData(context, it.token, it.id) }

    fun createRoom(owner: Account, slug: String, name: String = slug) =
        call("POST", "api/rooms/create", mapOf("display_name" to name, "slug" to slug, "description" to "", "is_group" to true), owner.token)

    /** Another member of the room slug, added through an invite of owner. */
    fun member(owner: Account, slug: String, name: String = "Bea"): Account {
        val other = account(name)
        val code = call("POST", "api/rooms/invite", mapOf("slug" to slug), owner.token).getAsJsonObject("logs")["invite_token"].asString
        call("POST", "api/rooms/join", mapOf("invite_token" to code), other.token)
        return other
    }

    /** A file that owner uploads to the room slug, as a client of its own. */
    fun upload(owner: Account, slug: String, name: String, bytes: ByteArray = name.toByteArray()) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("room_slug", slug)
            .addFormDataPart("file", name, bytes.toRequestBody()).build()
        http.newCall(Request.Builder().url(stub.server.url("api/files/upload")).post(body)
            .header("Authorization", "Bearer ${owner.token}").build()).execute().close()
    }

    /** A signed-in user (returned) with home connected, sharing a new room with Bea, whose socket is returned too. */
    fun sharedRoom(slug: String): Pair<Account, Peer> {
        val me = signedIn()
        createRoom(me, slug)
        val peer = Peer(member(me, slug, "Bea"))
        connectedHome()
        return me to peer
    }

    /** A socket of another client; what it receives is collected in received. */
    inner class Peer(val account: Account) : WebSocketListener() {
        val received = java.util.concurrent.CopyOnWriteArrayList<JsonObject>()
        val socket: WebSocket = http.newWebSocket(
            Request.Builder().url(stub.server.url("ws")).header("Authorization", "Bearer ${account.token}").build(), this)

        override fun onMessage(webSocket: WebSocket, text: String) {
            received.add(JsonParser.parseString(text).asJsonObject)
        }

        fun send(vararg fields: Pair<String, Any?>) = socket.send(com.google.gson.Gson().toJson(mapOf(*fields)))
        fun got(type: String) = received.filter { it["type"].asString == type }
    }

    /** Home, as the app opens it after sign-in, once its socket is up. */
    fun connectedHome(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor("socket") { WebSocketManager.isConnected() }
        return home
    }

    /** Home switched to the bottom navigation's item, once that tab is shown. */
    fun homeTab(item: Int): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
        waitFor("tab") { home.supportFragmentManager.findFragmentById(R.id.fragmentContainer).let { it !is GroupsFragment && it!!.isResumed } }
        return home
    }

    /** The group's detail screen on the tab at index, and that tab's page. */
    fun openTab(slug: String, index: Int): Pair<GroupDetailActivity, View> {
        val intent = Intent(context, GroupDetailActivity::class.java).putExtra("group_slug", slug)
        val detail = Robolectric.buildActivity(GroupDetailActivity::class.java, intent).setup().get()
        detail.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
        waitFor("tab $index") { detail.supportFragmentManager.findFragmentByTag("f$index")?.isResumed == true }
        return detail to detail.supportFragmentManager.findFragmentByTag("f$index")!!.requireView()
    }

    /** Runs the main looper until cond holds, while the app's background work goes on. */
    fun waitFor(what: String = "condition", cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // The clock moves on too, so timed UI work (a snackbar's turn, animations) comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The visible texts under view. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun Activity.shows(text: String) = texts(window.decorView).any { it == text }
}
