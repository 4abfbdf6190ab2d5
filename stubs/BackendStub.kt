/*
 * STAND-IN for the app's backend (docserver.example), which can't be had here. It serves, over
 * OkHttp's MockWebServer on this machine, the HTTP calls of server/ApiService.kt and the WebSocket
 * messages of the fragments, keeping its data in memory. Point the app at it with the JVM property
 * misdocu.server=http://127.0.0.1:PORT/ (see server/NetworkConfig.kt).
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.time.Instant
import java.util.UUID
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.Source
import okio.buffer

class BackendStub : Dispatcher() {
    class User(val id: String, val name: String, val email: String, val password: String)
    class Room(val id: String, val slug: String, val name: String, val description: String?, val isGroup: Boolean) {
        val createdAt = Instant.now().toString()
        val members = mutableSetOf<String>()
        val history = JsonArray()
        var columns = JsonArray()
        var tasks = JsonArray()
    }
    class StoredFile(val id: String, val slug: String, val name: String, val bytes: ByteArray, val userName: String) {
        val createdAt = Instant.now().toString()
    }
    class Client(val socket: WebSocket, val user: User) {
        val joined = mutableSetOf<String>()
    }

    private val gson = Gson()
    private val users = mutableMapOf<String, User>() // by email
    private val sessions = mutableMapOf<String, User>() // by token
    private val rooms = mutableMapOf<String, Room>() // by slug
    private val invites = mutableMapOf<String, String>() // invite token -> slug
    private val events = mutableMapOf<String, JsonObject>() // by id
    private val files = mutableMapOf<String, StoredFile>() // by id
    private val clients = mutableListOf<Client>()

    /** Tokens that opened a WebSocket, in order. */
    val socketTokens = mutableListOf<String>()

    val server = MockWebServer().also { it.dispatcher = this }

    fun start(port: Int = 0): String {
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return server.url("/").toString()
    }

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix("/")
        val isJson = request.getHeader("Content-Type")?.contains("json") == true
        val body = if (isJson) JsonParser.parseString(request.body.readUtf8()).asJsonObject else JsonObject()
        when ("${request.method} $path") {
            "POST api/auth/sign/up" -> return signUp(body)
            "POST api/auth/sign/in" -> return signIn(body)
        }
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val user = sessions[token] ?: return reply(401, "success" to false, "message" to "Unauthorized")
        if (path == "ws") {
            socketTokens.add(token!!)
            return MockResponse().withWebSocketUpgrade(SocketListener(user))
        }
        val q = { name: String -> url.queryParameter(name) ?: "" }
        return when ("${request.method} $path") {
            "POST api/rooms/create" -> createRoom(user, body)
            "GET api/rooms/get" -> listRooms(user)
            "POST api/rooms/invite" -> invite(user, body.str("slug"))
            "POST api/rooms/join" -> join(user, body.str("invite_token"))
            "GET api/kanban/get" -> member(user, q("slug")) { room ->
                json(JsonObject().apply { addProperty("groupSlug", room.slug); add("columns", room.columns); add("tasks", room.tasks) })
            }
            "POST api/kanban/sync" -> member(user, body.str("groupSlug")) { room ->
                room.columns = body.getAsJsonArray("columns") ?: JsonArray()
                room.tasks = body.getAsJsonArray("tasks") ?: JsonArray()
                json(JsonObject().apply { addProperty("success", true); add("columns", room.columns); add("tasks", room.tasks) })
            }
            "PUT api/kanban/task" -> member(user, body.str("groupSlug")) { room ->
                room.tasks.removeAll { it.asJsonObject.str("id") == body.str("id") }
                room.tasks.add(body)
                reply(200, "success" to true)
            }
            "DELETE api/kanban/task" -> {
                val room = rooms.values.firstOrNull { r -> user.id in r.members && r.tasks.any { it.asJsonObject.str("id") == q("task_id") } }
                    ?: return reply(404, "success" to false, "message" to "Task not found")
                room.tasks.removeAll { it.asJsonObject.str("id") == q("task_id") }
                reply(200, "success" to true)
            }
            "GET api/calendar/get" -> json(JsonObject().apply {
                addProperty("success", true)
                add("events", JsonArray().apply { events.values.filter { user.id in (rooms[it.str("groupSlug")]?.members ?: emptySet()) }.forEach(::add) })
            })
            "POST api/calendar/event" -> member(user, body.str("groupSlug")) { room -> storeEvent(room, body); reply(200, "success" to true) }
            "DELETE api/calendar/event" -> {
                val event = events[q("event_id")]?.takeIf { user.id in (rooms[it.str("groupSlug")]?.members ?: emptySet()) }
                    ?: return reply(404, "success" to false, "message" to "Event not found")
                events.remove(event.str("id"))
                reply(200, "success" to true)
            }
            "POST api/calendar/sync" -> {
                val sent = body.getAsJsonArray("events")?.map { it.asJsonObject } ?: emptyList()
                val outside = sent.map { it.str("groupSlug") }.firstOrNull { user.id !in (rooms[it]?.members ?: emptySet()) }
                if (outside != null) return reply(200, "success" to false, "message" to "Not a member of $outside")
                sent.forEach { storeEvent(rooms.getValue(it.str("groupSlug")), it) }
                reply(200, "success" to true)
            }
            "POST api/files/upload" -> upload(user, request)
            "GET api/files/get" -> member(user, q("room_slug")) { room -> fileList(url, files.values.filter { it.slug == room.slug }) }
            "GET api/files/recent" -> fileList(url, files.values.filter { user.id in rooms.getValue(it.slug).members }.reversed().take(20))
            "DELETE api/files/delete" -> {
                val file = files[q("file_id")] ?: return reply(200, "success" to false, "message" to "File not found")
                if (user.id !in rooms.getValue(file.slug).members) return reply(200, "success" to false, "message" to "Not a member of ${file.slug}")
                files.remove(file.id)
                reply(200, "success" to true)
            }
            "GET api/files/download" -> {
                val file = files[q("hash")]?.takeIf { user.id in rooms.getValue(it.slug).members }
                    ?: return reply(404, "success" to false, "message" to "File not found")
                MockResponse().setBody(Buffer().write(file.bytes))
            }
            else -> reply(404, "success" to false, "message" to "No such call")
        }
    }

    private fun signUp(body: JsonObject): MockResponse {
        val (name, email, password) = listOf("name", "email", "password").map { body.str(it) }
        if (name.isBlank() || email.isBlank() || password.isEmpty()) return reply(422, "success" to false, "message" to "Missing fields")
        if (password != body.str("password_confirm")) return reply(422, "success" to false, "message" to "Passwords differ")
        if (email in users) return reply(409, "success" to false, "message" to "Email already registered")
        users[email] = User(UUID.randomUUID().toString(), name, email, password)
        return reply(201, "success" to true, "message" to "User created")
    }

    private fun signIn(body: JsonObject): MockResponse {
        val user = users[body.str("email")]?.takeIf { it.password == body.str("password") }
            ?: return reply(401, "success" to false, "message" to "Wrong email or password")
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        return json(JsonObject().apply {
            addProperty("success", true)
            add("data", JsonObject().apply { addProperty("token", token); addProperty("id_user", user.id) })
        })
    }

    private fun createRoom(user: User, body: JsonObject): MockResponse {
        val slug = body.str("slug")
        if (slug.isBlank() || body.str("display_name").isBlank()) return reply(200, "success" to false, "message" to "Name and slug are required")
        if (slug in rooms) return reply(200, "success" to false, "message" to "Slug already taken")
        val room = Room(UUID.randomUUID().toString(), slug, body.str("display_name"), body.get("description")?.asString, body.get("is_group")?.asBoolean ?: true)
        room.members.add(user.id)
        rooms[slug] = room
        return reply(201, "success" to true, "message" to "Room created")
    }

    private fun listRooms(user: User): MockResponse {
        val list = rooms.values.filter { user.id in it.members }.map {
            mapOf("id" to it.id, "slug" to it.slug, "display_name" to it.name, "description" to it.description,
                "is_group" to it.isGroup, "created_at" to it.createdAt, "role" to "member")
        }
        return reply(200, "success" to true, "logs" to mapOf("rooms" to list, "limit" to 50, "offset" to 0))
    }

    private fun invite(user: User, slug: String): MockResponse {
        val room = rooms[slug]?.takeIf { user.id in it.members } ?: return reply(200, "success" to false, "logs" to null)
        val token = UUID.randomUUID().toString().take(8)
        invites[token] = room.slug
        return reply(200, "success" to true, "logs" to mapOf("invite_token" to token, "slug" to room.slug, "expires_in" to "24h"))
    }

    private fun join(user: User, token: String): MockResponse {
        val room = invites[token]?.let { rooms[it] } ?: return reply(200, "success" to false, "logs" to null)
        room.members.add(user.id)
        return reply(200, "success" to true, "logs" to mapOf("room_id" to room.id, "slug" to room.slug, "name" to room.name))
    }

    private fun storeEvent(room: Room, event: JsonObject) {
        events[event.str("id")] = event.deepCopy().apply { addProperty("groupName", room.name) }
    }

    private fun upload(user: User, request: RecordedRequest): MockResponse {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")
        if (boundary.isNullOrEmpty()) return reply(400, "success" to false, "message" to "Multipart expected")
        var slug = ""
        var name = ""
        var bytes: ByteArray? = null
        // Read through a small buffer: MultipartReader searches its whole buffer for the boundary on each read.
        val body: Source = request.body
        MultipartReader(body.buffer(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: ""
                when (Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)) {
                    "room_slug" -> slug = part.body.readUtf8()
                    "file" -> {
                        name = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "file"
                        bytes = part.body.readByteArray()
                    }
                }
            }
        }
        val data = bytes ?: return reply(400, "success" to false, "message" to "No file")
        val room = rooms[slug]?.takeIf { user.id in it.members } ?: return reply(403, "success" to false, "message" to "Not a member of $slug")
        val file = StoredFile(UUID.randomUUID().toString(), room.slug, name, data, user.name)
        files[file.id] = file
        return reply(201, "success" to true, "message" to "Uploaded ${file.name}")
    }

    private fun fileList(url: okhttp3.HttpUrl, list: List<StoredFile>): MockResponse {
        val base = url.newBuilder("/")!!.build().toString()
        return reply(200, "success" to true, "files" to list.map {
            mapOf("id" to it.id, "name" to it.name, "url" to "${base}api/files/download?hash=${it.id}",
                "user_name" to it.userName, "created_at" to it.createdAt, "comment_count" to 0)
        })
    }

    private fun member(user: User, slug: String, action: (Room) -> MockResponse): MockResponse {
        val room = rooms[slug] ?: return reply(404, "success" to false, "message" to "Room $slug not found")
        if (user.id !in room.members) return reply(403, "success" to false, "message" to "Not a member of $slug")
        return action(room)
    }

    private inner class SocketListener(val user: User) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@BackendStub) { clients.add(Client(webSocket, user)) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(this@BackendStub) {
            val client = clients.first { it.socket === webSocket }
            val msg = JsonParser.parseString(text).asJsonObject
            val slug = msg.str("slug")
            val room = rooms[slug]?.takeIf { user.id in it.members }
            if (room == null) {
                webSocket.send(gson.toJson(mapOf("type" to "error", "message" to "Not a member of $slug")))
                return@synchronized
            }
            when (msg.str("type")) {
                "room.join" -> {
                    client.joined.add(slug)
                    webSocket.send(JsonObject().apply { addProperty("type", "room.joined"); addProperty("slug", slug); add("history", room.history) }.toString())
                }
                "room.chat.send" -> {
                    val id = UUID.randomUUID().toString()
                    val at = Instant.now().toString()
                    room.history.add(gson.toJsonTree(mapOf("id" to id, "room_id" to room.id, "slug" to slug, "user_id" to user.id,
                        "user_name" to user.name, "body" to msg.str("message"), "created_at" to at)))
                    val out = gson.toJson(mapOf("type" to "chat.message", "id" to id, "room_id" to room.id, "slug" to slug,
                        "user_id" to user.id, "user_name" to user.name, "message" to msg.str("message"), "created_at" to at))
                    clients.filter { slug in it.joined }.forEach { it.socket.send(out) }
                }
                "room.file.added" -> toOthers(client, room, JsonObject().apply { addProperty("type", "room.file.added"); addProperty("slug", slug) })
                "room.calendar.create" -> toOthers(client, room, JsonObject().apply {
                    addProperty("type", "room.calendar.created"); addProperty("slug", slug); add("event", msg.get("event"))
                })
                "room.kanban.move" -> {
                    val columnId = msg.get("column_id") ?: JsonNull.INSTANCE
                    room.tasks.map { it.asJsonObject }.filter { it.str("id") == msg.str("task_id") }.forEach { it.add("columnId", columnId) }
                    toOthers(client, room, JsonObject().apply {
                        addProperty("type", "room.kanban.moved"); addProperty("slug", slug)
                        addProperty("task_id", msg.str("task_id")); add("column_id", columnId)
                    })
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(this@BackendStub) { clients.removeAll { it.socket === webSocket } }
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@BackendStub) { clients.removeAll { it.socket === webSocket } }
        }
    }

    /** Sends msg to every other connection of the room's members. */
    private fun toOthers(from: Client, room: Room, msg: JsonObject) {
        clients.filter { it !== from && it.user.id in room.members }.forEach { it.socket.send(msg.toString()) }
    }

    private fun json(body: JsonObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun reply(code: Int, vararg fields: Pair<String, Any?>) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
            .setBody(gson.newBuilder().serializeNulls().create().toJson(mapOf(*fields)))

    private fun JsonObject.str(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""
}

/** Starts the stand-in on 127.0.0.1 (port: first argument, else -Dstub.port, else 8080) until stopped. */
fun main(args: Array<String>) {
    val url = BackendStub().start((args.firstOrNull() ?: System.getProperty("stub.port") ?: "8080").toInt())
    println("Backend stand-in at $url (run the app with -Dmisdocu.server=$url)")
    Thread.currentThread().join()
}
