/*
 * Adapts a socket adapter that a factory creates lazily. The first socket the factory matches
 * creates the delegate, and configureSocket and getSelectedProtocol then reuse it for every later
 * socket.
 */
package tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class DelegatingSocketAdapter constructor(
    private val factory: SocketAdapterFactory
) : SocketAdapter {
    private var delegate: SocketAdapter? = null

    @Synchronized
    private fun findDelegate(socket: SSLSocket): SocketAdapter? {
        // Once set, the delegate is returned for any socket, even one the factory would not match;
        // before that, unmatched sockets get null and both calls do nothing.
        if (delegate == null && factory.matchesSocket(socket)) {
            delegate = factory.create(socket)
        }
        return delegate
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return factory.matchesSocket(sslSocket)
    }

    override fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        findDelegate(sslSocket)?.configureSocket(sslSocket, hostname, protocols)
    }

    override val isSupported: Boolean
        get() = true

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return findDelegate(socket)?.getSelectedProtocol(socket)
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun create(sslSocket: SSLSocket): SocketAdapter
    }
}
