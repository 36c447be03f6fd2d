/*
 * Names each new thread with a fixed prefix and a counter; incrementAndGet makes the first suffix
 * 1, then 2, and so on.
 */
package net

import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class IronSourceThreadFactory : ThreadFactory {

    private val counter= AtomicInteger()

    override
    fun newThread(r: Runnable): Thread {
        return Thread(r, String.format(Locale.ENGLISH, "%s-%d", "IronSourceThread", counter.incrementAndGet()))
    }
}
