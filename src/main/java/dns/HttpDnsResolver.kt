package dns

import vh.q_2
import java.net.InetAddress

class HttpDnsResolver private constructor() : q_2 {

    /**
     * Falls back to q_2.b when the service isn't initialised or has no address for this host yet.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        val ip = HttpDnsManager.getService()?.getIPv4ForHostAsync(hostname)
        if (ip.isNullOrBlank()) {
            return q_2.b.lookup(hostname)
        }
        return InetAddress.getAllByName(ip).asList()
    }


    companion object {

        private var instance: HttpDnsResolver? = null

        fun getInstance(): HttpDnsResolver {
            // The lock and second null check stop two threads from each creating an instance.
            instance?.let { return it }
            return synchronized(this) {
                instance ?: HttpDnsResolver().also {
                    instance = it
                }
            }
        }
    }

}
