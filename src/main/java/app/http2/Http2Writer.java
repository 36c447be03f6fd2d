/*
 * The outbound counterpart of Http2Reader: a closeable writer with one method per frame kind, from
 * connectionPreface and settings through headers, data, ping, goAway and windowUpdate, plus flush.
 * Every write method can throw IOException. maxDataLength is the only call that neither writes nor
 * throws.
 */
package app.http2;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * Writes transport frames.
 */
public interface Http2Writer extends Closeable {

    void synReply(boolean outFinished, int streamId, List<Header2> headerBlock) throws IOException;

    void settings(Settings2 settings) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    int maxDataLength();
    /**
     * Send {@code byteCount} bytes of data from {@code source} to the output stream.
     */
    void data(boolean outFinished, int streamId, mi.j_2 source, int byteCount) throws IOException;

    void synStream(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId,
                          List<Header2> headerBlock) throws IOException;

    void headers(int streamId, List<Header2> headerBlock) throws IOException;

    void applyAndAckSettings(Settings2 peerSettings) throws IOException;

    void ping(boolean ack, int payload1, int payload2) throws IOException;

    void pushPromise(int streamId, int promisedStreamId, List<Header2> requestHeaders)
            throws IOException;

    void flush() throws IOException;

    /**
     * The debug data here is a plain byte array, while the reader's onGoAway receives it as an
     * mi.m_2.
     */
    void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    void connectionPreface() throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;
}
