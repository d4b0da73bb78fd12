/*
 * Runs a MediaSession whose callback drives the shared PlayerController.instance. It handles
 * playing a media id, play, pause, and custom actions that update the position or the duration.
 * ServiceState keeps the metadata and the position between calls, and report publishes the
 * player's state together with the stored position. onCreate must run before any callback, since
 * it creates the state and the session the callbacks use. Bound activities in the same process get
 * the session token through LocalBinder.
 */
package app.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import player.PlayerController;

/**
 * The audio service: its media session's callback drives PlayerController.instance, and the
 * session reports the player's state (stopped, paused or playing), position and song.
 */
public abstract class BackgroundAudioService extends Service {
    public ServiceState state;
    public MediaSession session;

    public abstract ServiceState createServiceState();

    @Override
    public void onCreate() {
        super.onCreate();
        state = createServiceState();
        session = new MediaSession(this, "TraX");
        session.setCallback(new MediaSession.Callback() {
            // the id is "mod:/" or "vgm:/" and the file's path
            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                PlayerController player = PlayerController.instance;
                // Stopping first means format and filePath are changed only while nothing is
                // playing.
                player.stop();
                int split = mediaId.indexOf(":/");
                player.format = mediaId.substring(0, split);
                player.filePath = mediaId.substring(split + 2);
                player.play();
                // extras must not be null. Missing title, subtitle or icon keys give null, and a
                // missing duration gives 0.
                state.metadata = new MediaMetadata.Builder()
                        .putString(MediaMetadata.METADATA_KEY_TITLE, extras.getString("title"))
                        .putString(MediaMetadata.METADATA_KEY_ARTIST, extras.getString("subtitle"))
                        .putBitmap(MediaMetadata.METADATA_KEY_ART, extras.getParcelable("icon"))
                        .putLong(MediaMetadata.METADATA_KEY_DURATION, extras.getLong("duration")).build();
                session.setMetadata(state.metadata);
                report();
            }

            // play toggles to pause in PlayerController, so a playing song is left as it is
            @Override
            public void onPlay() {
                if (PlayerController.instance.state != PlaybackState.STATE_PLAYING) {
                    PlayerController.instance.play();
                }
                report();
            }

            @Override
            public void onPause() {
                PlayerController.instance.pause();
                report();
            }

            @Override
            public void onCustomAction(String action, Bundle extras) {
                if ("action_position".equals(action)) {
                    // state.position changes only through this action, so each report shows the
                    // last position a client sent.
                    state.position = extras.getLong("position");
                    report();
                } else if ("action_duration".equals(action)) {
                    // The builder copies the current metadata and replaces only the duration, so a
                    // song's metadata must already have been set.
                    state.metadata = new MediaMetadata.Builder(state.metadata)
                            .putLong(MediaMetadata.METADATA_KEY_DURATION, extras.getLong("duration")).build();
                    session.setMetadata(state.metadata);
                }
            }
        });
        session.setActive(true);
    }

    public void report() {
        // Only play/pause is advertised. Speed 1f lets the session advance the position in real
        // time from state.position.
        session.setPlaybackState(new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY_PAUSE)
                .setState(PlayerController.instance.state, state.position, 1f).build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        session.release();
        super.onDestroy();
    }

    /**
     * Hands the session's token to the activities bound in this process.
     */
    public final class LocalBinder extends Binder {
        public MediaSession.Token getToken() {
            return session.getSessionToken();
        }
    }
}
