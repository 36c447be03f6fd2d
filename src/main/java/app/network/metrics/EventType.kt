/*
 * Keys match OkHttp EventListener method names, and entries follow the order those events fire
 * during a call; a call on a pooled connection skips the DNS and connect events.
 */
package app.network.metrics

/**
 * The OkHttp call events CallMetrics times; key names the stamp it keeps.
 */
enum class EventType(val key: String) {
    CALL_START("callStart"),
    DNS_START("dnsStart"),
    DNS_END("dnsEnd"),
    CONNECT_START("connectStart"),
    SECURE_CONNECT_START("secureConnectStart"),
    SECURE_CONNECT_END("secureConnectEnd"),
    CONNECT_END("connectEnd"),
    CONNECTION_ACQUIRED("connectionAcquired"),
    REQUEST_HEADERS_START("requestHeadersStart"),
    REQUEST_HEADERS_END("requestHeadersEnd"),
    REQUEST_BODY_START("requestBodyStart"),
    REQUEST_BODY_END("requestBodyEnd"),
    RESPONSE_HEADERS_START("responseHeadersStart"),
    RESPONSE_HEADERS_END("responseHeadersEnd"),
    RESPONSE_BODY_START("responseBodyStart"),
    RESPONSE_BODY_END("responseBodyEnd"),
    /**
     * Its key is connectionReleased, past tense like the listener method, unlike the entry name.
     */
    CONNECTION_RELEASE("connectionReleased"),
    CALL_END("callEnd"),
}
