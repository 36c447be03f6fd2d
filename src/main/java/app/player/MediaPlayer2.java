/*
 * Player contract with state queries, transport controls and two listener lists, one for
 * PlaybackListener and one for PlayerListener; getCurrentState always reports a non-null
 * PlaybackState.
 */
package app.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnolia.player.MediaInfo;
import com.melnolia.player.view.TextureRenderView;

/**
 * A media player that plays one MediaInfo into an optional render view and reports to listeners.
 */
public interface MediaPlayer2 {
    boolean isRenderingStarted();

    boolean isFirstFrameRendered();

    @Nullable
    MediaInfo getMediaInfo();

    @NonNull
    PlaybackState getCurrentState();

    boolean isPausedByUser();

    boolean isPrepared();

    void addMediaListener(@NonNull PlaybackListener listener);

    void removeMediaListener(@NonNull PlaybackListener listener);

    void clearMediaListeners();

    void addPlayerListener(@NonNull PlayerListener listener);

    void removePlayerListener(@NonNull PlayerListener listener);

    void clearPlayerListeners();

    long getDuration();

    long getPosition();

    float getSpeed();

    boolean isLooping();

    boolean isIdle();

    void prepare();

    void setDataSource(@NonNull MediaInfo mediaInfo);

    void setSpeed(float speed);

    void setLooping(boolean isLooping);

    void setVolume(float left, float right);

    void seekTo(long position);

    /**
     * Null is accepted, so a player can be left without a view.
     */
    void setRenderView(@Nullable TextureRenderView renderView);

    /**
     * The position is nullable, so a start point may be omitted.
     */
    void prepareFrom(boolean wantsPlay, @Nullable Long position);

    void resume();

    void stop();

    void pause(boolean byUser);

    void release(boolean async);
}
