/*
 * Adapts a ByteBuffer to Glide's DataRewinder. The Factory wraps each buffer in a new instance,
 * and cleanup does nothing. Each rewindAndGet call resets the position to 0, so the same buffer
 * can be read again from its start.
 */
package app.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

/**
 * Hands out a {@link ByteBuffer} rewound to position 0.
 */
public class ByteBufferFetcher implements DataRewinder<ByteBuffer> {

    public final ByteBuffer data;

    public ByteBufferFetcher(ByteBuffer data) {
        this.data = data;
    }


    @Override
    public void cleanup() {
        // Do nothing.
    }

    @Override
    @NonNull
    public ByteBuffer rewindAndGet() {
        data.position(0);
        // The same buffer object is returned every time, so all readers share one position.
        return data;
    }

    /**
     * Factory for creating {@link ByteBufferFetcher}s from {@link ByteBuffer}s.
     */
    public static class Factory implements DataRewinder.Factory<ByteBuffer> {

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferFetcher(data);
        }
    }
}
