/*
 * Keeps at most one OkHttp WebSocket and fans its events out to registered listeners. connect
 * opens the socket with the user id in the query and the token as a bearer header. connected turns
 * true only in onOpen, so send refuses messages while the socket is still opening. The socket
 * field is cleared by disconnect, or by the close and failure callbacks when they concern the
 * current socket, after which connect may open a new one.
 */
package com.example.misdocu.server

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The app's one WebSocket to the server. Every registered listener gets each callback, on
 * OkHttp's thread.
 */
object WebSocketManager {

    interface WSListener {
        fun onConnected()
        fun onMessage(message: String)
        fun onDisconnected()
        fun onError(error: String)
    }

    private val client = OkHttpClient()
    /**
     * Iteration works on a snapshot, so listeners may add or remove themselves from inside a
     * callback.
     */
    private val listeners = CopyOnWriteArrayList<WSListener>()
    @Volatile
    private var webSocket: WebSocket? = null
    @Volatile
    private var connected = false

    /**
     * Opens the socket with the session's token; does nothing while one is already open or opening.
     */
    fun connect(token: String, userId: String) {
        if (webSocket != null) return
        val request = Request.Builder()
            .url("${NetworkConfig.BASE_URL_WEBSOCKET}?user_id=$userId")
            .header("Authorization", "Bearer $token")
            .build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                connected = true
                listeners.forEach { it.onConnected() }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                listeners.forEach { it.onMessage(text) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the peer's close frame with the same code, so the close handshake
                // completes and onClosed follows.
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                dropped(webSocket)
                listeners.forEach { it.onDisconnected() }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e("WS", "failure: ${t.message}")
                dropped(webSocket)
                listeners.forEach { it.onError(t.message ?: t.toString()) }
            }
        })
    }

    private fun dropped(socket: WebSocket) {
        // Identity check: callbacks from a socket that was replaced after disconnect and reconnect
        // leave the new socket's state alone.
        if (webSocket === socket) {
            webSocket = null
            connected = false
        }
    }

    fun disconnect() {
        val socket = webSocket ?: return
        // Fields are cleared before close, so the onClosed that follows finds a different or null
        // socket in dropped and changes nothing.
        webSocket = null
        connected = false
        // 1000 is the WebSocket normal-closure code.
        socket.close(1000, "disconnect")
        listeners.forEach { it.onDisconnected() }
    }

    fun isConnected(): Boolean = connected

    /**
     * Returns false when no socket is open, so nothing was queued.
     */
    fun send(message: String): Boolean = if (connected) webSocket?.send(message) ?: false else false

    fun addListener(listener: WSListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: WSListener) {
        listeners.remove(listener)
    }
}
