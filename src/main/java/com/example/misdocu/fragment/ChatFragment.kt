/*
 * Shows one chat room's messages and sends new ones over a shared WebSocket connection. The room
 * slug comes from the arguments bundle that newInstance fills in. onViewCreated builds the list
 * and the send button. onResume registers this fragment as a listener and joins the room, at once
 * if connected or later through onConnected, and onStop unregisters it. Incoming frames are routed
 * by their "type": a join reply replaces the whole list with its history, a chat message is
 * appended, and both updates are posted to the UI thread and scroll to the last item.
 */
package com.example.misdocu.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.misdocu.R
import com.example.misdocu.adapter.MessageAdapter
import com.example.misdocu.models.Message
import com.example.misdocu.prefs.PrefsManager
import com.example.misdocu.server.WebSocketManager
import com.example.misdocu.server.WebSocketManager.WSListener
import com.google.gson.Gson

import org.json.JSONObject

class ChatFragment : Fragment(), WSListener {
    private lateinit var messageAdapter: MessageAdapter
    private lateinit var recycler: RecyclerView
    private lateinit var editMessage: EditText
    private var groupSlug: String? = null
    private val gson = Gson()

    companion object {
        // Stores the slug under "group_slug", the same key onViewCreated reads back; a fragment
        // built without it leaves groupSlug null.
        fun newInstance(slug: String) = ChatFragment().apply {
            arguments = Bundle().apply { putString("group_slug", slug) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        groupSlug = arguments?.getString("group_slug")
        // A missing stored user id is passed to the adapter as an empty string.
        val userId = PrefsManager.getUserId(requireContext()) ?: ""

        messageAdapter = MessageAdapter(userId)

        recycler = view.findViewById<RecyclerView>(R.id.recyclerMessages).apply {
            // stackFromEnd anchors a short list to the bottom of the screen, as a chat view
            // expects.
            layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
            adapter = messageAdapter
        }

        editMessage = view.findViewById(R.id.editMessage)
        view.findViewById<ImageButton>(R.id.buttonSend).setOnClickListener {
            val text = editMessage.text.toString().trim()
            // Whitespace-only input trims to empty, so nothing is sent and the field is left as it
            // is.
            if (text.isNotEmpty()) sendMessage(text)
        }
    }

    override fun onResume() {
        super.onResume()
        // Selalu pasang listener, meskipun belum connected
        WebSocketManager.addListener(this)

        // When the socket is not up yet, the join waits for onConnected, which is why the listener
        // is registered first.
        if (WebSocketManager.isConnected()) {
            joinRoom()
        }
    }

    private fun joinRoom() {
        WebSocketManager.send(JSONObject().apply {
            put("type", "room.join")
            // JSONObject.put with a null value removes the key, so without a slug the frame
            // carries only its type.
            put("slug", groupSlug)
        }.toString())
    }

    private fun sendMessage(text: String) {
        WebSocketManager.send(JSONObject().apply {
            put("type", "room.chat.send")
            put("slug", groupSlug)
            put("message", text)
        }.toString())
        // The field is cleared right after the text is handed to send, without waiting for any
        // reply.
        editMessage.setText("")
    }

    override fun onStop() {
        super.onStop()
        WebSocketManager.removeListener(this)
    }

    // ── WSListener callbacks ──────────────────────────────────────────────

    override fun onConnected() {
        // Runs on every connection while this fragment is registered, so a reconnect joins again
        // and reloads history through the room.joined reply.
        joinRoom()
    }

    override fun onDisconnected() {}

    override fun onMessage(message: String) {
        try {
            // Gson reads the frame into a generic map only to get "type", and each branch parses
            // it again with JSONObject; a frame without a string type returns early, and unknown
            // types fall through the when.
            val type = gson.fromJson(message, Map::class.java)["type"] as? String ?: return

            when (type) {
                "room.joined" -> {
                    try {
                        // history
                        val json = JSONObject(message)
                        // getJSONArray throws when "history" is absent; the catch below logs it
                        // and the shown list stays unchanged.
                        val arr = json.getJSONArray("history")

                        val list = mutableListOf<Message>()

                        for (i in 0 until arr.length()) {
                            val item = arr.getJSONObject(i)

                            // History items carry no room id, so it is blank and the slug is this
                            // fragment's own; the text is read from "body" here but from "message"
                            // in live frames.
                            list.add(
                                Message(
                                    type = "chat.message",
                                    id = item.optString("id"),
                                    room_id = "",
                                    slug = groupSlug ?: "",
                                    user_id = item.optString("user_id"),
                                    user_name = item.optString("user_name", "Unknown"),
                                    body = item.optString("body"),
                                    created_at = item.optString("created_at")
                                )
                            )
                        }

                        // activity is null once the fragment is detached, and then the update is
                        // dropped.
                        activity?.runOnUiThread {
                            messageAdapter.submitList(list)
                            if (list.isNotEmpty()) {
                                // Example: three history items scroll to position 2, the newest
                                // entry.
                                recycler.scrollToPosition(list.size - 1)
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("CHAT", "history parse error", e)
                    }
                }

                "chat.message" -> {
                    try {
                        val json = JSONObject(message)

                        // user_id and created_at use getString, so a live frame missing either is
                        // logged and dropped; the other fields fall back to empty text or
                        // "Unknown".
                        val msg = Message(
                            type = "chat.message",
                            id = json.optString("id"),
                            room_id = json.optString("room_id"),
                            slug = json.optString("slug"),
                            user_id = json.getString("user_id"),
                            user_name = json.optString("user_name", "Unknown"),
                            body = json.optString("message"),
                            created_at = json.getString("created_at")
                        )

                        activity?.runOnUiThread {
                            messageAdapter.addMessage(msg)
                            // itemCount is read after addMessage, so this targets the message just
                            // added.
                            recycler.scrollToPosition(messageAdapter.itemCount - 1)
                        }
                    } catch (e: Exception) {
                        Log.e("CHAT", "message parse error", e)
                    }
                }
            }

        } catch (e: Exception) {
            // Catches frames that are not valid JSON at the type-reading step.
            Log.e("CHAT", "parse error", e)
        }
    }

    override fun onError(error: String) {}
}
