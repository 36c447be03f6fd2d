package storage;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;

/**
 * Position, limit and mark cursor over bytes in the manner of java.nio.Buffer; subclasses supply
 * the storage. The checked setters keep 0 <= position <= limit <= capacity, with mark either -1 or
 * no greater than limit. The Raw setters and setMark do not enforce this.
 */
public abstract class ByteBuf {

    public final int capacity;
    /**
     * This class only stores and returns baseIndex; its index checks do not add it.
     */
    public final int baseIndex;
    /**
     * ByteBuf 中读写字节的索引值
     */
    public int position;
    /**
     * 读写的最大边界
     */
    public int limit;

    /**
     * A value of -1 means no mark; rewind, clear and flip reset it, and setLimit resets it when it
     * lies past the new limit.
     */
    public int mark;

    /**
     * Starts with position 0, limit equal to capacity and no mark.
     */
    public ByteBuf(final int base, final int bufCapacity) {
        this.baseIndex = base;
        this.capacity = bufCapacity;
        this.mark = -1;
        this.limit = bufCapacity;
    }

    /**
     * Returns the number of bytes between the current position and the limit.
     *
     * @return the number of bytes remaining in the buffer
     */
    @JvmName(name = "remaining")
    public final int remaining() {
        return this.limit - this.position;
    }

    /**
     * Skips the checks of setPosition. The caller must keep the value within 0..limit, or
     * remaining can go negative.
     */
    public final void setPositionRaw(final int newPosition) {
        this.position = newPosition;
    }

    /**
     * Unlike setLimit, this neither checks against capacity nor pulls position and mark back.
     */
    public final void setLimitRaw(final int newLimit) {
        this.limit = newLimit;
    }

    /**
     * Moves this ByteBuf's position to 0 and discards the mark.
     */
    @NotNull
    public final ByteBuf rewind() {
        this.position = 0;
        this.mark = -1;
        return this;
    }

    /**
     * 重置 position 索引值至上次 mark 记录的索引位置
     *
     * @return 返回自身
     */
    @NotNull
    public final ByteBuf resetToMark() {
        // Fails whenever no mark is set, including right after rewind, clear or flip.
        if (this.mark < 0) {
            throw new IllegalStateException("Illegal mark");
        }
        this.position = this.mark;
        return this;
    }

    /**
     * Marks this byte buffer at the current position.
     *
     * @return Returns this ByteBuf
     */
    @NotNull
    public final ByteBuf markPosition() {
        this.mark = this.position;
        return this;
    }

    /**
     * Sets this ByteBuf's position to 0, the limit to the capacity and discards the mark.
     */
    @NotNull
    public final ByteBuf clear() {
        this.position = 0;
        this.limit = this.capacity;
        this.mark = -1;
        return this;
    }

    /**
     * Sets this ByteBuf limit to position and position to 0, and discards the mark.
     */
    @NotNull
    public final ByteBuf flip() {
        // The order matters: limit must take the old position before position is zeroed. E.g.
        // after writing 10 bytes, limit becomes 10 and position 0.
        this.limit = this.position;
        this.position = 0;
        this.mark = -1;
        return this;
    }

    /**
     * @return Returns the capacity of this ByteBuf
     */
    public final int getCapacity() {
        return this.capacity;
    }

    /**
     * 返回 ByteBuf 的限制上界长度
     */
    public final int getLimit() {
        return this.limit;
    }

    @JvmName(name = "limit")
    public final int limit() {
        return this.limit;
    }

    public final void setLimit(int newLimit) {
        // The valid range is 0..capacity inclusive.
        if (newLimit > this.capacity || newLimit < 0) {
            throw new IllegalArgumentException("Bad limit " + newLimit + "/" + this.capacity);
        }
        this.limit = newLimit;
        // Pulls position back so it never exceeds the new limit; e.g. position 8 with a new limit
        // of 5 becomes 5.
        if (this.position > this.limit) {
            this.position = this.limit;
        }
        // A mark past the new limit is dropped rather than moved.
        if (this.mark > this.limit) {
            this.mark = -1;
        }
    }

    /**
     * 返回当前 ByteBuf 标记文档
     */
    public final int getMark() {
        return this.mark;
    }

    public final void setMark(int newMark) {
        // Not checked; resetToMark will later move position to whatever value is stored here.
        this.mark = newMark;
    }

    /**
     * @return Returns the bytes start offset
     */
    public final int getBaseIndex() {
        return this.baseIndex;
    }

    /**
     * Returns the current position and advances it by one; throws if no byte remains.
     */
    public int nextIndex() {
        if (!hasRemaining()) {
            throw new IndexOutOfBoundsException("position/limit: " + position + "/" + limit);
        }
        // Returns the index before the increment.
        return this.position++;
    }

    public int checkIndex(int index, int nBytes) {
        int limit = limit();
        // Written as nBytes > limit - index so that index + nBytes cannot overflow. With limit 8
        // and index 6, nBytes 2 passes and nBytes 3 throws. The check uses limit rather than
        // capacity and leaves position unchanged.
        if (index < 0 || nBytes > limit - index) {
            throw new IndexOutOfBoundsException(
                "index=" + index + " out of bounds (limit=" + this.limit + ", nb=" + nBytes + ")");
        }
        return index;
    }

    public int skipBytes(int nBytes) {
        int oldPosition = this.position;
        // On failure, position stays where it was.
        if (remaining() < nBytes) {
            throw new IndexOutOfBoundsException("position/limit: " + position + "/" + limit + ", but require " + nBytes);
        }
        this.position += nBytes;
        // Returns the old position; e.g. position 4 skipping 3 returns 4 and leaves position at 7.
        return oldPosition;
    }

    /**
     * @return 返回自身
     */
    @NotNull
    public final ByteBuf withPosition(int newPosition) {
        setPosition(newPosition);
        return this;
    }

    /**
     * 返回自身
     */
    @NotNull
    public final ByteBuf withLimit(int newLimit) {
        setLimit(newLimit);
        return this;
    }

    /**
     * Returns the byte at the given position.
     *
     * @param position the position in the buffer at which to get the byte.
     *
     * @return the byte at the given position
     */
    public final byte getByte(int position) {
        // Reads at an explicit index without moving position.
        return getByteAt(position);
    }

    /**
     * Sets the byte at the given position.
     */
    public final void setByte(int position, byte value) {
        putByteAt(position, value);
    }

    /**
     * Returns whether or not this byte buffer has bytes between the position and limit.
     *
     * @return true means that when the position is less than the limit, else false
     */
    @JvmName(name = "hasRemaining")
    public final boolean hasRemaining() {
        return position < limit;
    }

    public final int getPosition() {
        return this.position;
    }

    /**
     * 返回当前 position 索引值
     */
    @JvmName(name = "position")
    public final int position() {
        return this.position;
    }

    /**
     * Sets the byte buffer's position index.
     *
     * @param newPosition the new position for the buffer, must be less than/equal to the limit value
     */
    public final void setPosition(int newPosition) {
        // Bounds are 0..limit inclusive; a position equal to limit means nothing remains.
        if (newPosition > limit || newPosition < 0) {
            throw new IllegalArgumentException("Bad position " + newPosition + "/" + limit);
        }
        this.position = newPosition;
    }

    //-------------------------------------put------------------------------------------

    /**
     * Sets the byte at the given position.
     *
     * @return Returns this ByteBuf
     */
    @NotNull
    public abstract ByteBuf putByteAt(int position, byte value);

    @NotNull
    public abstract ByteBuf putBytesAt(int position, @NotNull byte[] bytes);

    @NotNull
    public abstract ByteBuf putBytesRangeAt(int position, @NotNull byte[] bytes, int start, int length);

    @NotNull
    public abstract ByteBuf putBoolean(boolean data);

    @NotNull
    public abstract ByteBuf putBooleanAt(int position, boolean data);

    @NotNull
    public abstract ByteBuf putDouble(double value);

    @NotNull
    public abstract ByteBuf putDoubleAt(int position, double value);

    @NotNull
    public abstract ByteBuf putFloat(float value);

    @NotNull
    public abstract ByteBuf putFloatAt(int position, float value);

    @NotNull
    public abstract ByteBuf putLong(long value);

    @NotNull
    public abstract ByteBuf putLongAt(int position, long value);

    @NotNull
    public abstract ByteBuf putInt(int value);

    /**
     * Sets the integer at the given {@code position}.
     *
     * @return Returns this ByteBuf
     */
    @NotNull
    public abstract ByteBuf putIntAt(int position, int value);

    /**
     * Sets the short at the given {@code position}.
     *
     * @return Returns this ByteBuf
     */
    @NotNull
    public abstract ByteBuf putShortAt(int position, short value);

    @NotNull
    public abstract ByteBuf putShort(short value);

    /**
     * Returns the float stored at the given position.
     *
     * @param position the index in the buffer at which to find the float.
     * @return the float at the given position.
     */
    public abstract float getFloatAt(int position);

    /**
     * Returns the long stored at the given position.
     *
     * @param position the index in the buffer at which to find the long.
     * @return the long at the given position.
     */
    public abstract long getLongAt(int position);

    /**
     * Returns the integer stored at the given position.
     *
     * @param position the index in the buffer at which to find the integer.
     * @return the integer at the given position.
     */
    public abstract int getIntAt(int position);

    /**
     * Returns the short stored at the given position
     *
     * @param position the index in the buffer at which to find the short.
     * @return the short at the given position.
     */
    public abstract short getShortAt(int position);

    /**
     * Returns the boolean value stored at the given position.
     *
     * @param position the index in the buffer at which to find the boolean.
     * @return the boolean at the given position.
     */
    public abstract boolean getBooleanAt(int position);

    public abstract double getDoubleAt(int position);

    @NotNull
    public abstract ByteBuf putBytes(@NotNull byte[] bytes);

    @NotNull
    public abstract ByteBuf putBytesRange(@NotNull byte[] bytes, int start, int length);

    //-------------------------------------get------------------------------------------

    public abstract boolean readBoolean();

    public abstract double readDouble();

    public abstract float readFloat();

    public abstract long readLong();

    public abstract int readInt();

    public abstract short readShort();

    /**
     * Returns the byte at the given position.
     *
     * @param position the position in the buffer at which to get the byte.
     *
     * @return the byte at the given position
     */
    abstract public byte getByteAt(int position);

    public abstract byte readByte();

    @NotNull
    public abstract ByteBuf setBytes(@NotNull byte[] bytes);

    @NotNull
    public abstract ByteBuf setBytesRange(@NotNull byte[] bytes, int start, int length);

    @NotNull
    public abstract ByteBuf setBytesAt(int position, @NotNull byte[] bytes);

    @NotNull
    public abstract ByteBuf setBytesRangeAt(int position, @NotNull byte[] bytes, int start, int length);

    @NotNull
    public abstract ByteBuf putByte(byte value);
}
