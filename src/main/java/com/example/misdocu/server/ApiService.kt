/*
 * Declares the app's REST endpoints as a Retrofit interface, which RetrofitClient turns into a
 * working client so every call uses its shared OkHttp client and bearer header. Each method is a
 * suspend function, so callers run it from a coroutine and get the Gson-parsed body back. Retrofit
 * throws if the response is not a 2xx. File upload and download skip Gson and hand back raw OkHttp
 * bodies.
 */
package com.example.misdocu.server

import com.example.misdocu.models.CalendarEvent
import com.example.misdocu.models.CalendarSyncRequest
import com.example.misdocu.models.CalendarSyncResponse
import com.example.misdocu.models.CreateRoomRequest
import com.example.misdocu.models.CreateRoomResponse
import com.example.misdocu.models.GenericResponse
import com.example.misdocu.models.GetCalendarResponse
import com.example.misdocu.models.GetFilesResponse
import com.example.misdocu.models.GetMessagesResponse
import com.example.misdocu.models.GetRoomsResponse
import com.example.misdocu.models.InviteRequest
import com.example.misdocu.models.InviteResponse
import com.example.misdocu.models.JoinRequest
import com.example.misdocu.models.JoinResponse
import com.example.misdocu.models.KanbanSyncRequest
import com.example.misdocu.models.KanbanSyncResponse
import com.example.misdocu.models.KanbanTask
import com.example.misdocu.models.Message
import com.example.misdocu.models.SignInRequest
import com.example.misdocu.models.SignInResponse
import com.example.misdocu.models.SignUpRequest
import com.example.misdocu.models.SignUpResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL, which must end in
     * "/". A leading "/" would drop any path segment the base URL has.
     */
    @POST("api/auth/sign/in")
    suspend fun signIn(
        @Body request: SignInRequest
    ): SignInResponse

    @POST("api/auth/sign/up")
    suspend fun signUp(
        @Body request: SignUpRequest
    ): SignUpResponse

    @POST("api/chat/send")
    suspend fun sendMessage(@Body message: Message): GenericResponse

    /**
     * Only the room_slug query parameter picks the room; for example, roomSlug "abc" requests
     * api/chat/messages?room_slug=abc.
     */
    @GET("api/chat/messages")
    suspend fun getMessages(@Query("room_slug") roomSlug: String): GetMessagesResponse

    /**
     * Create, update and delete share the path api/calendar/event and differ only by HTTP method.
     * Delete sends the id as a query parameter instead of a body.
     */
    @POST("api/calendar/event")
    suspend fun createEvent(@Body event: CalendarEvent): GenericResponse
    @GET("api/calendar/get")
    suspend fun getCalendar(): GetCalendarResponse
    @PUT("api/calendar/event")
    suspend fun updateEvent(@Body event: CalendarEvent): GenericResponse
    @DELETE("api/calendar/event")
    suspend fun deleteEvent(@Query("event_id") eventId: String): GenericResponse

    @POST("api/calendar/sync")
    suspend fun syncCalendar(@Body request: CalendarSyncRequest): CalendarSyncResponse

    @POST("api/kanban/sync")
    suspend fun syncKanban(@Body request: KanbanSyncRequest): KanbanSyncResponse

    @GET("api/kanban/get")
    suspend fun getKanban(@Query("slug") groupSlug: String): KanbanSyncRequest

    @PUT("api/kanban/task")
    suspend fun updateTask(@Body task: KanbanTask): GenericResponse
    @DELETE("api/kanban/task")
    suspend fun deleteTask(@Query("task_id") taskId: String): GenericResponse

    @POST("api/rooms/create")
    suspend fun createRoom(@Body request: CreateRoomRequest): CreateRoomResponse

    @POST("api/rooms/join")
    suspend fun joinRoom(@Body request: JoinRequest): JoinResponse

    @GET("api/rooms/get")
    suspend fun getRooms(): GetRoomsResponse

    @POST("api/rooms/invite")
    suspend fun inviteToRoom(
        @Body request: InviteRequest
    ): InviteResponse

    @Multipart
    @POST("api/files/upload")
    suspend fun uploadFile(
        @Part("room_slug") roomSlug: RequestBody,   // room_slug
        @Part file: MultipartBody.Part              // file
    ): ResponseBody

    @GET("api/files/get")
    suspend fun getFiles(@Query("room_slug") roomSlug: String): GetFilesResponse

    @GET("api/files/recent")
    suspend fun getRecentFiles(): GetFilesResponse

    @Streaming
    @GET("api/files/download")
    suspend fun downloadFile(@Query("hash") hash: String): ResponseBody

    @DELETE("api/files/delete")
    suspend fun deleteFile(@Query("file_id") fileId: String): GenericResponse
}
