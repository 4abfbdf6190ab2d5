package com.example.misdocu.server

object NetworkConfig {
    private const val DOMAIN = "docserver.example"

    /**
     * Retrofit requires the base URL to end with "/".
     */
    const val BASE_URL_HTTP = "https://$DOMAIN/"
    const val BASE_URL_WEBSOCKET = "wss://$DOMAIN/ws"
    /**
     * Used as the connect timeout.
     */
    const val TIMEOUT = 30L //секунды
}
