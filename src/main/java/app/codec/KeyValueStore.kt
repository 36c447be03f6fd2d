/*
 * Keeps a string-keyed map of typed values in memory and mirrors it in a memory-mapped file laid
 * out as a 28-byte header followed by key, size and body records. Each read, write, clear and
 * close goes through dispatchState, which opens the file and steps the store through OPEN,
 * WRITE_META, RELOAD and COMPACT. It then hands the lock session and any IOException to a block
 * that closes the session. Puts append one record, or rewrite the whole body with rebuild when
 * stale records pile up or a reload fails. In multi-process mode refreshFromFile re-reads records
 * that another process wrote.
 */
package app.codec

import app.lock.LockController
import app.lock.LockState.EXCLUSIVE_LOCK
import app.lock.LockState.INCLUSIVE_LOCK
import app.lock.LockState.NO_LOCK
import app.lock.closeSession
import app.lock.toFileLock
import app.lock.toSharedLock
import codec.BlockSizing
import codec.Utf8Length
import codec.ValueCodec
import codec.ValueEditor
import storage.ByteBuf
import storage.ByteBufs
import storage.MappedBuffer
import storage.MappedFile
import storage.Store
import storage.openMappedFile
import app.lock.closeQuietly
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * The companion's open caches one instance per File, and constructing directly skips that cache.
 * No file is touched until the first dispatchState call runs openFiles.
 */
class KeyValueStore(
    val file: File,
    private val multiProcess: Boolean,
    private val initialSize: Int,
) : Store, ValueEditor {

    /**
     * An in-process read/write lock for the session stacks. openFiles later sets currentLock to a
     * lock on the mapped file itself.
     */
    private val lock: LockController = LockController(ReentrantReadWriteLock().toSharedLock())

    private lateinit var mapFile: MappedFile
    /**
     * meta.limit is set to the end of valid records before each meta.write, and openFiles keeps
     * meta.size equal to the mapped capacity.
     */
    private lateinit var meta: MetaInfo
    /**
     * Replaced whenever the mapping is resized, so code reads the field again after reserveSpace
     * or refreshFromFile rather than holding an older reference.
     */
    private lateinit var buffer: MappedBuffer
    /**
     * Holds one of the STATE_ constants. It only moves up one step at a time in dispatchState, or
     * jumps to STATE_CLOSED.
     */
    private var state = STATE_OPEN
    /**
     * remove stores the encoding of null here. Entries that decode to null read as absent in the
     * getters and are dropped by rebuild.
     */
    private val map = HashMap<String, LazyValue>()
    /**
     * Number of records in the file superseded by a later record for the same key since the last
     * rebuild. isWasteful weighs it against map.size.
     */
    private var wasted = 0

    /**
     * Same merge as commit, but the file write runs on executor, which closes the session and then
     * passes the changed keys to callback. When opening or reloading fails, or nothing changed,
     * the session is closed here and callback is never called.
     */
    override fun commitAsync(
        clear: Boolean,
        extra: Map<String, LazyValue>,
        executor: Executor,
        callback: (ArrayList<String>) -> Unit,
    ) {
        dispatchState(STATE_COMPACT) { session, e ->
            var foundError = false
            // Requests EXCLUSIVE_LOCK on the thread stack before map is touched, whatever
            // dispatchState reported.
            session.threadStack.downgrade(EXCLUSIVE_LOCK)
            var error = e
            if (error == null) {
                try {
                    session.currentStack.downgrade(EXCLUSIVE_LOCK)
                    // A true result means the header or records another process wrote could not be
                    // parsed, which forces a full rebuild in the write below.
                    foundError = refreshFromFile(session, true)
                } catch (ex: IOException) {
                    error = ex
                }
            }
            // Without a usable file the extra values are still applied to map, so reads in this
            // process see them, but nothing is written.
            if (error != null) {
                this@KeyValueStore.map.putAll(extra)
                ValueCodec.logger().error(error, "IO failed.")
            } else {
                val keys = ArrayList<String>()
                // added counts keys that already had a value, which is the number of records the
                // append will make stale.
                val added = mergeMaps(this@KeyValueStore.map, extra, clear, keys)
                if (keys.isNotEmpty()) {
                    // The thread stack's lock is let go on this thread before the work moves to
                    // another one. The session stays open until the task's finally.
                    session.threadStack.downgrade(NO_LOCK)
                    // 写文件放到 executor 中执行，完成后释放会话并回调
                    executor.execute {
                        try {
                            try {
                                // Rebuilds when clearing, because appended records cannot drop
                                // keys absent from extra. It also rebuilds after a failed reload
                                // or when stale records would pass twice the live count. Otherwise
                                // it appends all of extra.
                                writeAll(clear || foundError || isWasteful(added), extra)
                                this@KeyValueStore.wasted += added
                            } catch (ex: IOException) {
                                ValueCodec.logger().error(ex, "IO failed when write async.")
                            }
                        } finally {
                            closeSession(session)
                        }
                        // Runs after the session is closed, even when the write threw and was only
                        // logged.
                        callback(keys)
                    }
                    // Skips the closeSession below, which the executor task now owns.
                    return@dispatchState
                }
            }
            closeSession(session)
        }
    }

    /**
     * Merges extra into map, adds every key whose value differs to changedKeys, and writes
     * synchronously. Returns true when the file was written or nothing changed. Returns false when
     * the write threw, or when opening or reloading failed, in which case extra is applied to map
     * only.
     */
    override fun commit(clear: Boolean, extra: Map<String, LazyValue>, changedKeys: ArrayList<String>): Boolean {
        return dispatchState(STATE_COMPACT) { session, e ->
            try {
                session.threadStack.downgrade(EXCLUSIVE_LOCK)
                var write = false
                var hasReload = false
                var error = e
                if (error == null) {
                    try {
                        session.currentStack.downgrade(EXCLUSIVE_LOCK)
                        // True when the header or records could not be read back. Rebuilding then
                        // makes the file match map again.
                        hasReload = refreshFromFile(session, true)
                    } catch (ex: IOException) {
                        error = ex
                        hasReload = false
                    }
                }
                if (error != null) {
                    map.putAll(extra)
                    ValueCodec.logger().error(error, "IO failed.")
                } else {
                    val added = mergeMaps(this@KeyValueStore.map, extra, clear, changedKeys)
                    if (changedKeys.isNotEmpty()) {
                        try {
                            writeAll(clear || hasReload || this@KeyValueStore.isWasteful(added), extra)
                            this@KeyValueStore.wasted += added
                            write = true
                        } catch (ex: IOException) {
                            ValueCodec.logger().error(ex, "IO failed when write sync.")
                        }
                    } else {
                        // No changed keys means the file already matches map, which counts as
                        // success.
                        write = true
                    }
                }
                write
            } finally {
                closeSession(session)
            }
        }
    }

    /**
     * Stored as a null value: putEntry writes a record for it, the key reads as absent, and
     * rebuild later drops it.
     */
    override fun remove(key: String): Boolean {
        return this.putValue(key, null)
    }

    /**
     * Size is Utf8Length.size of the value, plus the varint size of that length, plus one byte.
     * For a length of 6 that is 6 + varIntSize(6) + 1.
     */
    override fun putString(key: String, value: String): Boolean {
        val length = Utf8Length.size(value)
        return this.putEntry(key, value, length + ValueCodec.varIntSize(length) + 1,
                ValueCodec.stringBody(value))
    }

    /**
     * Fixed sizes here and below are one byte above the primitive's byte width: Int 4 → 5, Long
     * and Double 8 → 9, Short and Char 2 → 3, Byte 1 → 2.
     */
    override fun putInt(key: String, value: Int): Boolean {
        return this.putEntry(key, value, 5, ValueCodec.intBody(value))
    }

    override fun putLong(key: String, value: Long): Boolean {
        return this.putEntry(key, value, 9,
                ValueCodec.longBody(value))
    }

    override fun putFloat(key: String, value: Float): Boolean {
        return this.putEntry(key, value, 5,
                ValueCodec.floatBody(value))
    }

    override fun putDouble(key: String, value: Double): Boolean {
        return this.putEntry(key, value, 9,
                ValueCodec.doubleBody(value))
    }

    override fun putBoolean(key: String, value: Boolean): Boolean {
        return this.putEntry(key, value, 2,
                ValueCodec.booleanBody(value))
    }

    override fun putStringSet(key: String, value: Set<*>): Boolean {
        return this.putEntry(key, value, ValueCodec.setSize(value),
                ValueCodec.setBody(value))
    }

    override fun putShort(key: String, value: Short): Boolean {
        return this.putEntry(key, value, 3,
                ValueCodec.shortBody(value))
    }

    override fun putByte(key: String, value: Byte): Boolean {
        return this.putEntry(key, value, 2,
                ValueCodec.byteBody(value))
    }

    override fun putChar(key: String, value: Char): Boolean {
        return this.putEntry(key, value, 3,
                ValueCodec.charBody(value))
    }

    override fun putMap(key: String, value: Map<*, *>): Boolean {
        return this.putEntry(key, value, ValueCodec.mapSize(value),
                ValueCodec.mapBody(value))
    }

    /**
     * Primitive arrays are sized as varint(count) + 1 + count × element width. An IntArray of 3
     * gives varIntSize(3) + 1 + 12.
     */
    override fun putBytes(key: String, value: ByteArray): Boolean {
        return this.putEntry(key, value, ValueCodec.varIntSize(value.size) + 1 + value.size * 1,
                ValueCodec.byteArrayBody(value))
    }

    override fun putShorts(key: String, value: ShortArray): Boolean {
        return this.putEntry(key, value, ValueCodec.varIntSize(value.size) + 1 + value.size * 2,
                ValueCodec.shortArrayBody(value))
    }

    override fun putInts(key: String, value: IntArray): Boolean {
        return this.putEntry(key, value, ValueCodec.varIntSize(value.size) + 1 + value.size * 4,
                ValueCodec.intArrayBody(value))
    }

    override fun putLongs(key: String, value: LongArray): Boolean {
        return this.putEntry(key, value, ValueCodec.varIntSize(value.size) + 1 + value.size * 8,
                ValueCodec.longArrayBody(value))
    }

    override fun putFloats(key: String, value: FloatArray): Boolean {
        return this.putEntry(key, value, ValueCodec.varIntSize(value.size) + 1 + value.size * 4,
                ValueCodec.floatArrayBody(value))
    }

    override fun putDoubles(key: String, value: DoubleArray): Boolean {
        return this.putEntry(key, value, ValueCodec.varIntSize(value.size) + 1 + value.size * 8,
                ValueCodec.doubleArrayBody(value))
    }

    override fun putBooleans(key: String, value: BooleanArray): Boolean {
        return this.putEntry(key, value, ValueCodec.varIntSize(value.size) + 1 + value.size,
                ValueCodec.booleanArrayBody(value))
    }

    override fun putChars(key: String, value: CharArray): Boolean {
        return this.putEntry(key, value, ValueCodec.varIntSize(value.size) + 1 + value.size * 2,
                ValueCodec.charArrayBody(value))
    }

    override fun putStrings(key: String, value: Array<String>): Boolean {
        return this.putEntry(key, value, ValueCodec.stringArraySize(value),
                ValueCodec.stringArrayBody(value))
    }

    override fun putObjectArray(key: String, value: Array<*>): Boolean {
        return this.putEntry(key, value, ValueCodec.objectArraySize(value),
                ValueCodec.objectArrayBody(value))
    }

    /**
     * Type, size and body writer come from ValueCodec.toObjectType, so any value it accepts,
     * including the null from remove, takes the same path.
     */
    override fun <T> putValue(key: String, value: T): Boolean {
        val pair = ValueCodec.toObjectType(value)
        return this.putEntry(key, value, pair.first, pair.second)
    }

    /**
     * Stores one key and writes its record: the key, a varint of size, then whatever body emits.
     * It targets STATE_RELOAD, so an unloaded store stays unloaded and the record is only
     * appended. Once another call has moved the store to STATE_COMPACT, the write may rebuild the
     * whole body instead. Returns true when written or equal to the stored value, and false on any
     * IO failure; map is updated either way.
     */
    fun putEntry(key: String, value: Any?, size: Int, body: (ByteBuf) -> Unit): Boolean {
        return dispatchState(
                STATE_RELOAD) { session, e ->
            try {
                val newValue = LazyValue.encode(value)
                var failed = e != null
                session.threadStack.downgrade(EXCLUSIVE_LOCK)
                // map 尚未加载时只追加写入
                val write = state == STATE_RELOAD
                var hasReload = false

                if (e == null) {
                    try {
                        session.currentStack.downgrade(EXCLUSIVE_LOCK)
                        // In append mode redoAll is false, so no records are read, and a true
                        // result only means the header could not be parsed.
                        hasReload = this@KeyValueStore.refreshFromFile(session, !write)
                        if (write) {
                            if (hasReload) {
                                // An unreadable header forces the load-and-compact step on this
                                // same session. Any error from that step is rethrown into the
                                // catch below.
                                dispatchState(STATE_COMPACT, session) { _, error: IOException? ->
                                    if (error != null) throw error
                                }
                            } else {
                                // Appends start at the end of valid records, which writeMeta or
                                // refreshFromFile set as the limit.
                                buffer.position = buffer.limit
                            }
                            hasReload = false
                        }
                    } catch (ex: IOException) {
                        ValueCodec.logger().error(ex, "IO failed")
                        failed = true
                        hasReload = false
                    }
                } else {
                    ValueCodec.logger().error(e, "IO failed")
                }

                // added stays 1 when the key had a value, since that record becomes stale. An
                // equal value returns true without writing.
                val oldValue = map.put(key, newValue)
                var added = 1
                if (oldValue != null) {
                    if (oldValue.decode() == value) {
                        return@dispatchState true
                    }
                } else {
                    added = 0
                }

                if (!failed) {
                    try {
                        // Rebuilding writes out map, so it is allowed only outside append mode,
                        // where map is loaded.
                        if (!write && (hasReload || this@KeyValueStore.isWasteful(added))) {
                            this@KeyValueStore.rebuild()
                        } else {
                            val keyLength = Utf8Length.size(key)
                            // For a 2-byte key holding an Int this is 2 + varIntSize(2) +
                            // varIntSize(5) + 5, which is 9 if both varints take one byte.
                            val kvSize = keyLength + ValueCodec.varIntSize(keyLength) +
                                    (ValueCodec.varIntSize(size) + size)
                            // Grows the mapping if needed and moves limit to the new end so the
                            // writes below fit.
                            this@KeyValueStore.reserveSpace(kvSize + buffer.position)
                            val buf = buffer
                            buf.writeString(key)
                            buf.writeVarInt(size)
                            body(buf)
                            // refreshFromFile and compact read records only up to the header's
                            // limit, so the record counts once the new limit is written with
                            // meta.write.
                            meta.limit = buffer.position
                            meta.write(buffer, false)
                            this@KeyValueStore.wasted += added
                        }
                        return@dispatchState true
                    } catch (ex: IOException) {
                        ValueCodec.logger().error(ex, "IO failed")
                    }
                }
                false
            } finally {
                closeSession(session)
            }
        }
    }

    /**
     * Each typed getter defers to getOrDefault, so a stored value of another type yields defValue
     * rather than throwing.
     */
    override fun getString(key: String, defValue: String): String {
        return getOrDefault(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return getOrDefault(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return getOrDefault(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return getOrDefault(key, defValue)
    }

    override fun getDouble(key: String, defValue: Double): Double {
        return getOrDefault(key, defValue)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return getOrDefault(key, defValue)
    }

    override fun getStringSet(key: String, defValue: Set<*>): Set<*> {
        return getOrDefault(key, defValue)
    }

    override fun getShort(key: String, defValue: Short): Short {
        return getOrDefault(key, defValue)
    }

    override fun getByte(key: String, defValue: Byte): Byte {
        return getOrDefault(key, defValue)
    }

    override fun getChar(key: String, defValue: Char): Char {
        return getOrDefault(key, defValue)
    }

    override fun getMap(key: String, defValue: Map<*, *>): Map<*, *> {
        return getOrDefault(key, defValue)
    }

    override fun getBytes(key: String, defValue: ByteArray): ByteArray {
        return getOrDefault(key, defValue)
    }

    override fun getShorts(key: String, defValue: ShortArray): ShortArray {
        return getOrDefault(key, defValue)
    }

    override fun getInts(key: String, defValue: IntArray): IntArray {
        return getOrDefault(key, defValue)
    }

    override fun getLongs(key: String, defValue: LongArray): LongArray {
        return getOrDefault(key, defValue)
    }

    override fun getFloats(key: String, defValue: FloatArray): FloatArray {
        return getOrDefault(key, defValue)
    }

    override fun getDoubles(key: String, defValue: DoubleArray): DoubleArray {

        return getOrDefault(key, defValue)
    }

    override fun getBooleans(key: String, defValue: BooleanArray): BooleanArray {

        return getOrDefault(key, defValue)
    }

    override fun getChars(key: String, defValue: CharArray): CharArray {

        return getOrDefault(key, defValue)
    }

    override fun getStrings(key: String, defValue: Array<String>): Array<String> {

        return getOrDefault(key, defValue)
    }

    override fun getArray(key: String, defValue: Array<*>): Array<*> {
        return getOrDefault(key, defValue)
    }

    /**
     * Unlike getOrDefault there is no type check: a missing or null value yields defValue, and any
     * other value is cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getObject(key: String, defValue: T): T {
        return runValue {
            (map[key]?.decode() ?: defValue) as T
        }
    }

    /**
     * reified T makes the is-check test the runtime type, so a value of another type, a null or a
     * missing key all give defValue.
     */
    private inline fun <reified T> getOrDefault(key: String, defValue: T): T {
        return runValue {
            val value = map[key]?.decode()
            if (value !is T) {
                defValue
            } else {
                value
            }
        }
    }

    /**
     * Decodes every entry into a new map. Entries stored by remove are included until rebuild
     * drops them.
     */
    override fun getAll(): Map<String, *> {

        return runValue {
            val result = HashMap<String, Any?>(this@KeyValueStore.map.size)
            for ((key, value) in this@KeyValueStore.map) {
                result[key] = value.decode()
            }
            result
        }
    }

    /**
     * Empties map and writes an empty body with rebuild. If the file could not be opened or
     * locked, only the in-memory map is cleared.
     */
    override fun clear() {
        dispatchState(STATE_COMPACT
        ) { session, e ->
            var error = e
            try {
                session.threadStack.downgrade(EXCLUSIVE_LOCK)
                if (error == null) {
                    try {
                        session.currentStack.downgrade(EXCLUSIVE_LOCK)
                    } catch (ex: IOException) {
                        error = ex
                    }
                }

                this@KeyValueStore.map.clear()
                if (error != null) {
                    ValueCodec.logger().error(error, "IO failed.")
                } else {
                    rebuild()
                }
            } finally {
                closeSession(session)
            }
        }
    }

    /**
     * Moves the store to STATE_CLOSED. Later dispatchState calls pass IOException("Closed") to
     * their block, so reads return what map holds and writes are not persisted.
     */
    override fun close() {
        dispatchState(STATE_CLOSED
        ) { session, _ ->
            try {
                // Handles are closed only when this session's thread stack holds a lock and
                // openFiles got as far as assigning mapFile.
                if (session.threadStack.currentState != NO_LOCK && ::mapFile.isInitialized) {
                    mapFile.closeQuietly()
                    buffer.closeQuietly()
                }
            } finally {
                closeSession(session)
            }
        }
    }

    override fun toString(): String {
        return "KVs(file=$file, multiProcess=$multiProcess, meta=$meta, mapSize=${map.size}, wasted=$wasted)"
    }

    /**
     * Moves state toward targetState one step at a time, then always runs block with the session
     * and any IOException hit on the way, returning its result. State is checked again after
     * taking EXCLUSIVE_LOCK, since another thread may have advanced it; the lock level is then
     * popped. A store already past targetState is left as is, so STATE_RELOAD callers also run on
     * a store loaded to STATE_COMPACT.
     */
    fun <R> dispatchState(targetState: Int, session: LockController.LockSession =
            lock.openSession(), block: (session: LockController.LockSession, e: IOException?) -> R): R {
        var err: IOException? = null
        try {
            if (state != targetState) {
                session.threadStack.downgrade(EXCLUSIVE_LOCK)
                if (state == targetState) {
                    session.threadStack.pop()
                } else if (targetState != STATE_CLOSED) {
                    // 逐级推进到目标状态
                    var ok = true
                    // CLOSED is -1, below every other state, so a closed store enters this loop
                    // and stops at the STATE_CLOSED branch.
                    while (state < targetState) {
                        when (state) {
                            STATE_OPEN -> openFiles(session)
                            // Only an append-only caller positions the buffer at the end of
                            // records. A load to STATE_COMPACT skips this because compact sets
                            // position and limit itself.
                            STATE_WRITE_META -> if (targetState == STATE_RELOAD) {
                                writeMeta(session)
                            }
                            STATE_RELOAD -> {
                                // map and wasted are reset before compact so records are not
                                // counted twice. An append-only caller leaves map empty.
                                this@KeyValueStore.map.clear()
                                this@KeyValueStore.wasted = 0
                                if (targetState == STATE_COMPACT) {
                                    compact(session)
                                }
                            }
                            STATE_CLOSED -> {
                                ok = false
                                break
                            }
                        }
                        state++
                    }
                    if (!ok) {
                        session.threadStack.pop()
                        throw IOException("Closed")
                    }
                } else {
                    // Closing skips the step loop and marks the store closed directly, even if it
                    // was never opened.
                    state = STATE_CLOSED
                }
            }
        } catch (e: IOException) {
            err = e
        }

        return block(session, err)
    }

    /**
     * Places position and limit at the end of valid records so putEntry appends after them.
     * session is unused.
     */
    private fun writeMeta(session: LockController.LockSession) {
        buffer.position = meta.limit
        buffer.limit = meta.limit
    }

    @Throws(IOException::class)
    private fun openFiles(session: LockController.LockSession) {
        val mapFile = openMappedFile(file, false)
        lock.currentLock = mapFile.toFileLock(multiProcess)
        session.currentStack.downgrade(EXCLUSIVE_LOCK)
        var fileLen = mapFile.fileSize()
        if (fileLen < MappedBuffer.minSize()) {
            fileLen = BlockSizing.align(initialSize)
            mapFile.extend(0, fileLen)
        }
        val buffer = mapFile.map(0, fileLen)
        this.buffer = buffer
        var meta = MetaInfoCodec.from(buffer)
        if (meta == null) {
            meta = MetaInfoCodec.create(buffer)
        } else {
            val capacity = buffer.capacity
            // A header whose recorded size disagrees with the mapped capacity is corrected both in
            // memory and in the mapped bytes.
            if (meta.size != capacity) {
                meta.size = capacity
                // 文件头中偏移 20 处记录映射大小
                buffer.putInt(20, capacity)
            }
        }
        this.meta = meta
        this.mapFile = mapFile
    }

    @Throws(IOException::class)
    private fun compact(session: LockController.LockSession) {
        session.currentStack.upgrade(EXCLUSIVE_LOCK)
        var isReloadFailed = false
        if (multiProcess) {
            // In multi-process mode the header is parsed again from the mapped bytes, since
            // another process may have written since openFiles.
            val fromFile = MetaInfoCodec.from(buffer)
            if (fromFile == null) {
                isReloadFailed = true
            } else {
                meta = fromFile
            }
        }

        if (isReloadFailed) {
            // map was cleared just before compact, so with no usable header rebuild writes an
            // empty body.
            rebuild()
        } else {
            buffer.position = 28
            buffer.limit = meta.limit
            val clear = loadEntries(meta)

            // A false result from loadEntries means malformed records. rebuild then keeps only
            // what was read before the error.
            if (!clear || isWasteful(0)) {
                rebuild()
            }
        }

        val oldSize = buffer.capacity
        if (oldSize >= MappedBuffer.minSize() * 4) {
            // 使用量不足四分之一时容量减半
            if (buffer.limit * 4 <= buffer.capacity) {
                val newSize = buffer.capacity / 2
                remapBuffer(newSize)
                meta.size = newSize
                meta.write(buffer, false)
            }
        }
    }

    /**
     * Rewrites the body from map right after the 28-byte header, dropping entries that decode to
     * null, so the file holds one record per live key. wasted resets to 0. Unlike appends, it
     * calls meta.write with true.
     */
    private fun rebuild() {

        val newSize = ValueCodec.stringMapSize(map) + 28
        reserveSpace(newSize)
        val buf = buffer
        buf.position = 28
        val iterator = this.map.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value
            if (value.decode() == null) {
                iterator.remove()
                continue
            }
            EntryCodec.write(buf, key, value)
        }
        buf.limit = buffer.position
        wasted = 0
        meta.limit = buffer.position
        meta.write(buffer, true)
    }

    /**
     * Reads records from buffer's position to its limit into map with the reader for meta's
     * version, counting each repeated key as one wasted record. Returns false on a malformed
     * record, and entries read before it stay in map.
     */
    private fun loadEntries(meta: MetaInfo): Boolean {
        var ok = false
        try {
            // Records are copied out of the mapping and parsed from a heap wrapper; the local
            // buffer shadows the field from here on.
            val bytes = ByteArray(buffer.remaining())
            buffer.readBytes(bytes)
            val buffer = ByteBufs.wrap(bytes)
            val readEntry = meta.version.entryReader
            while (buffer.hasRemaining()) {
                val entry = readEntry(buffer)
                val old = map.put(entry.first, entry.second)
                if (old != null) {
                    wasted++
                }
            }
            ok = true
        } catch (e: IllegalArgumentException) {
            ValueCodec.logger().error(e, "File '${file.name}' destroyed, try rebuilt")

        } catch (e: IndexOutOfBoundsException) {
            ValueCodec.logger().error(e, "File '${file.name}' destroyed, try rebuilt")
        }
        return ok
    }

    @Throws(IOException::class)
    private fun refreshFromFile(session: LockController.LockSession, redoAll: Boolean): Boolean {
        if (!multiProcess) {
            return false
        }

        session.threadStack.upgrade(INCLUSIVE_LOCK)
        if (session.currentStack.canUpgrade()) {
            return false
        }
        if (!meta.isFreshnessChanged(buffer)) {
            return false
        }
        session.threadStack.upgrade(EXCLUSIVE_LOCK)
        if (session.currentStack.canUpgrade()) {
            return false
        }
        if (!meta.isFreshnessChanged(buffer)) {
            return false
        }
        session.currentStack.upgrade(INCLUSIVE_LOCK)
        // An unreadable header is reported as true without touching meta, buffer or map.
        val fromFile = MetaInfoCodec.from(buffer) ?: return true
        val oldMapFile = this.buffer
        val changeMapSize = fromFile.size != oldMapFile.capacity
        if (changeMapSize) {
            buffer = oldMapFile.resize(fromFile.size)
        }
        buffer.limit = fromFile.limit
        var isLoadFailed = false
        if (redoAll) {
            // When differsInSeconds holds, map is emptied and every record is read again from
            // offset 28. Otherwise, after a resize, reading resumes from the position the old
            // mapping had reached.
            if (fromFile.differsInSeconds(this@KeyValueStore.meta)) {
                map.clear()
                wasted = 0
                buffer.position = 28
            } else if (changeMapSize) { // 只加载新进程新加的
                buffer.position = oldMapFile.position
            }
            if (!loadEntries(fromFile)) {
                isLoadFailed = true
            }
        }
        // meta is replaced even when loading failed, so the next freshness check compares against
        // this header.
        meta = fromFile
        return isLoadFailed
    }

    /**
     * Either rebuilds from map or appends every entry of value, changed or not, after the current
     * position, reserving stringMapSize(value) more bytes. It then records the new limit in the
     * header.
     */
    private fun writeAll(needReload: Boolean, value: Map<String, LazyValue>) {
        if (needReload) {
            rebuild()
        } else {

            reserveSpace(buffer.position + ValueCodec.stringMapSize(value))
            val buf = buffer
            for (entry in value) {
                EntryCodec.write(buf, entry.key, entry.value)
            }
            meta.limit = buffer.position
            meta.write(buffer, false)
        }
    }

    /**
     * Makes at least size bytes addressable and sets limit to size. Sizes below the header's 28
     * bytes or above MAX_SIZE throw. Capacity doubles until it fits: from 4096, holding 9000 goes
     * 8192 then 16384, extending the file by 12288 bytes from offset 4096.
     */
    private fun reserveSpace(size: Int) {
        // 文件头占 28 字节
        if (size in 28..MAX_SIZE) {
            val oldSize = buffer.capacity
            if (oldSize < size) {
                var newSize = oldSize * 2
                while (newSize < size) {
                    newSize = newSize * 2
                }
                mapFile.extend(oldSize, newSize - oldSize)
                remapBuffer(newSize)
                meta.size = newSize
            }
            buffer.limit = size
        } else {
            throw IOException("Size overflow: $size")
        }
    }

    @Throws(IOException::class)
    private fun remapBuffer(newSize: Int) {
        val oldBuffer = this.buffer
        val newBuffer = oldBuffer.resize(newSize)
        newBuffer.limit = oldBuffer.limit
        newBuffer.position = oldBuffer.position
        buffer = newBuffer
    }

    /**
     * True when stale records, plus added, exceed twice the live keys: with 10 keys, wasted 20 and
     * added 1, 21 > 20.
     */
    private fun isWasteful(added: Int): Boolean {
        return wasted + added > map.size * 2
    }

    /**
     * With isClear, dest is replaced by toAdd, and every key of either map whose value differs
     * goes to keys, removed ones included; returns 0. Otherwise each toAdd entry is put, and keys
     * gets those unequal under LazyValue's equals. The return counts keys that already had a
     * value: merging {a, b} into a map holding a returns 1.
     */
    private fun mergeMaps(dest: MutableMap<String, LazyValue>, toAdd: Map<String, LazyValue>, isClear: Boolean,
        keys: ArrayList<String>): Int {
        var added = 0
        if (isClear) {
            for (key in dest.keys union toAdd.keys) {
                if (dest[key] != toAdd[key]) {
                    keys.add(key)
                }
            }
            dest.clear()
            dest.putAll(toAdd)
        } else {
            for (entry in toAdd) {
                val key = entry.key
                val value = entry.value
                val old = dest.put(key, value)
                if (old != value) {
                    keys.add(key)
                }
                if (old != null) {
                    added++
                }
            }
        }
        return added

    }

    /**
     * Runs supplier after loading map to STATE_COMPACT and syncing records from other processes.
     * Failures are only logged, so supplier still sees the in-memory map. The session is closed
     * whether supplier returns or throws.
     */
    fun <T> runValue(supplier: () -> T): T {

        return dispatchState(KeyValueStore.STATE_COMPACT
        ) { session: LockController.LockSession, e: IOException? ->
            var error = e
            try {
                if (error == null) {

                    try {
                        refreshFromFile(session, true)
                        error = null
                    } catch (exception: IOException) {

                        error = exception
                    }

                }
                if (error != null) {
                    ValueCodec.logger().errorLazy(error) {
                        "IO failed when sync."
                    }
                }
                // The thread stack moves to INCLUSIVE_LOCK before supplier reads map.
                session.threadStack.upgrade(INCLUSIVE_LOCK)
                supplier()
            } finally {
                closeSession(session)
            }
        }
    }

    companion object {
        /**
         * The step loop in dispatchState relies on OPEN < WRITE_META < RELOAD < COMPACT, and on
         * CLOSED being below all of them.
         */
        const val STATE_OPEN = 0
        const val STATE_WRITE_META = 1
        const val STATE_RELOAD = 2
        const val STATE_COMPACT = 3
        const val STATE_CLOSED = -1
        const val MAX_SIZE = 536870911
        /**
         * Weak references let an unused store be collected. Keys are java.io.File, which compares
         * by path, so two different paths to one file get separate instances.
         */
        private val instances = HashMap<File, WeakReference<KeyValueStore>>()

        @Synchronized
        fun open(
            file: File,
            multiProcess: Boolean = false,
            initialSize: Int = MappedBuffer.minSize(),
        ): KeyValueStore {
            // A cached store is returned as is, ignoring this call's multiProcess and initialSize.
            // A cleared reference falls through and is replaced by a new store.
            val cached = instances[file]?.get()
            if (cached != null) {
                return cached
            }
            val store = KeyValueStore(file, multiProcess, initialSize)
            instances[file] = WeakReference(store)
            return store
        }
    }
}
