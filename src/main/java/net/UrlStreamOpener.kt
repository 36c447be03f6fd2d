/*
 * Opens the stream for a URL string; a malformed URL throws, and the caller closes the stream.
 */
package net

import com.ironsource.m2_2
import java.io.InputStream
import java.net.URL

object UrlStreamOpener : m2_2 {
    override fun a(url: String): InputStream {
        return URL(url).openStream()
    }

}
