package com.example.misdocu.server

object NetworkConfig {
    private const val DOMAIN = "docserver.example"

    /**
     * Retrofit requires the base URL to end with "/". The JVM property misdocu.server (e.g.
     * http://127.0.0.1:8080/) points both URLs at another server, such as the stand-in in stubs/.
     */
    private val SERVER = System.getProperty("misdocu.server")
    val BASE_URL_HTTP = SERVER ?: "https://$DOMAIN/"
    val BASE_URL_WEBSOCKET = SERVER?.replaceFirst("http", "ws")?.plus("ws") ?: "wss://$DOMAIN/ws"
    /**
     * Used as the connect and read timeout.
     */
    const val TIMEOUT = 30L //секунды
}
