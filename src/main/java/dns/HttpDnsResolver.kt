package dns

import okhttp3.Dns
import java.net.InetAddress

class HttpDnsResolver private constructor() : Dns {

    /**
     * Falls back to Dns.SYSTEM when the service isn't initialised or has no address for this host yet.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        val ip = HttpDnsManager.getService()?.getIPv4ForHostAsync(hostname)
        if (ip.isNullOrBlank()) {
            return Dns.SYSTEM.lookup(hostname)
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
