/*
 * A closeable reader of inbound HTTP/2-style frames. readPreface handles the connection preface.
 * Each nextFrame call does not return the frame it reads; it reports it through the given
 * Handler2. The handler has one method per kind of frame: data, headers, reset, settings, ping,
 * goaway, window update, push promise and priority.
 */
package app.http2;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface Http2Reader extends Closeable  {
    void readPreface() throws IOException;

    boolean nextFrame(Handler2 handler) throws IOException;

    interface Handler2 {
        void onDataFrame(boolean inFinished, int streamId, mi.l_2 source, int length) throws IOException;

        void onHeaders(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId,
                              List<Header2> headerBlock, HeaderBlock format);

        void onRstStream(int streamId, ErrorCode errorCode);

        void onSettings(boolean clearPrevious, Settings2 settings);

        void ackSettings();

        void ping(boolean ack, int payload1, int payload2);

        void onGoAway(int lastGoodStreamId, ErrorCode errorCode, mi.m_2 debugData);

        void windowUpdate(int streamId, long windowSizeIncrement);

        /**
         * Unlike onDataFrame, this also carries a request id, a MIME type and a decode time, and
         * it cannot throw IOException.
         */
        void onDataChunk(int streamId, String requestId, mi.m_2 source, String mime,
                                int length, long timeUsForDecode);

        void pushPromise(int streamId, int promisedStreamId, List<Header2> requestHeaders) throws IOException;

        void priority(int streamId, int streamDependency, int weight, boolean exclusive);
    }
}
