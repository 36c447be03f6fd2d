/*
 * Configures TLS sockets and reports their negotiated protocol. getTrustManager and
 * matchesSocketFactory default to null and false, so implementers need only the socket methods and
 * isSupported.
 */
package tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol

@Suppress("unused")
interface SocketAdapter {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
    fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? {
        // No X509TrustManager by default
        return null
    }

    fun matchesSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean {
        // No match by default
        return false
    }

    val isSupported: Boolean
}
