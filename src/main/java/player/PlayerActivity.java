/*
 * Holds the state shared by the player's screens and drives playback. onCreate creates the api
 * client, which doubles as the favorites store, along with the artwork loader and player
 * controller. It sets the hook that plays the next song when one finishes and binds the audio
 * service. Once bound, a MediaController registered with sessionCallback keeps playerState and
 * playing in step with the session. play sets the queue, marks the views as loading, shows the
 * song panel and starts the download. next and previous loop through the queue.
 */
package player;

import java.util.ArrayList;
import java.util.List;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import app.ellatix.SongIconCallback;
import app.home.FirstLayoutView;
import app.home.HomeSectionsView;
import app.home.ThumbnailView;
import app.service.BackgroundAudioService;
import dialogs.Dialogs;
import dialogs.ListCallback;
import images.ImageLoader;
import model.Artist;
import model.Song;
import store.FavoritesStore;
import tasks.Dispatcher;
import tasks.SimpleTask;
import threading.HandlerExecutor;
import util.Action;

import lorrevel.trax.android.R;
import lorrevel.trax.android.TraXBackgroundAudioService;

/**
 * The player's activity: the api client, the panels, the play queue, and the link to the audio
 * service's media session, whose playback state it keeps as playerState and playing.
 */
public class PlayerActivity extends Activity {
    public ApiClient apiClient;
    public FavoritesStore store;
    public FirstLayoutView firstLayout;
    public HomeSectionsView homeSections;
    public ThumbnailView thumbnail;
    public ImageLoader artworkLoader;
    public List<Song> playQueue = new ArrayList<>();
    /**
     * Index into playQueue of the song last passed to play.
     */
    public int queueIndex;
    /**
     * Starts at 1, PlaybackState.STATE_STOPPED, until the session reports a state.
     */
    public int playerState = 1;
    public boolean playing;
    public boolean visible;
    public boolean panelVisible;

    public final MediaController.Callback sessionCallback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            boolean wasPlaying = playing;
            playerState = state.getState();
            playing = playerState == PlaybackState.STATE_PLAYING;
            // the wave loop runs on by itself while playing
            if (playing && !wasPlaying) {
                firstLayout.scheduleWaveUpdate();
            }
        }
    };

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The service hands out its session token through its local binder. The controller
            // built on it is registered for state changes and set as the activity's media
            // controller.
            MediaController controller = new MediaController(PlayerActivity.this, ((BackgroundAudioService.LocalBinder) binder).getToken());
            controller.registerCallback(sessionCallback);
            setMediaController(controller);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new ApiClient(this, false);
        apiClient.baseUrl = getString(R.string.server_url);
        // The api client is itself the favorites store, so sign-in and favorites share one object.
        store = apiClient;
        artworkLoader = new ImageLoader(this, null);
        new PlayerController(new PositionReporter(this));
        // a finished song is followed by the next one, on the main thread
        PlayerController.progressTask = new SimpleTask() {
            @Override
            public void execute() {
                // Posting through Dispatcher.instance makes next run on the main thread, whatever
                // thread calls progressTask. The dispatcher must already be set by then.
                Dispatcher.instance.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        next();
                    }
                });
            }
        };
        // Binding creates the service if needed. The connection is released in onDestroy.
        bindService(new Intent(this, TraXBackgroundAudioService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    public void prepare() {
        // Posts to the main looper. ExecutableTask and the progress hooks deliver their results
        // through this, so it must be set before they finish.
        Dispatcher.instance = new Dispatcher(new HandlerExecutor(new Handler(Looper.getMainLooper())));
    }

    // a phone needs no set-up before it is named in the user agent
    public void initDevice() {
    }

    // 1 home, 2 playlist
    public void setPage(int page) {
        // Any other page number hides both views.
        homeSections.getView().setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        thumbnail.getView().setVisibility(page == 2 ? View.VISIBLE : View.GONE);
    }

    // shows the song panel and plays queue[index] once it is downloaded
    public void play(List<Song> queue, int index) {
        playQueue = queue;
        queueIndex = index;
        // index must lie within the queue, or get throws.
        Song song = queue.get(index);
        firstLayout.loadingIndicator.setIsLoading(true);
        homeSections.loadingIndicator.setIsLoading(true);
        thumbnail.loadingIndicator.setIsLoading(true);
        firstLayout.song = song;
        firstLayout.setWaveMode(firstLayout.viewMode);
        firstLayout.updateFavoriteIcon();
        // The panel is shown only when hidden; later songs reuse the open panel.
        if (!panelVisible) {
            panelVisible = true;
            firstLayout.show();
        }
        artworkLoader.load(song.imageUrl, new SongIconCallback(firstLayout, null));
        new DownloadSongTask(new SongHolder(this), song).execute();
    }

    public void next() {
        if (!playQueue.isEmpty()) {
            // Wraps round: with 3 songs, index 2 goes to 0. An empty queue does nothing.
            play(playQueue, (queueIndex + 1) % playQueue.size());
        }
    }

    public void previous() {
        if (!playQueue.isEmpty()) {
            // Adding the size first keeps the remainder non-negative: with 3 songs, index 0 gives
            // (0 + 3 - 1) % 3 = 2.
            play(playQueue, (queueIndex + playQueue.size() - 1) % playQueue.size());
        }
    }

    public void openSongWeb() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apiClient.baseUrl + "song.php?id=" + firstLayout.song.id)));
    }

    // OK signs in with the device's account, then runs the action
    public void showConfirm(String message, final Action action) {
        Dialogs.showMessage(this, message, "OK", "Cancel", new ListCallback() {
            @Override
            public void onAction() {
                // The first device account becomes the user. With no accounts, the action is not
                // run.
                Account[] accounts = AccountManager.get(PlayerActivity.this).getAccounts();
                if (accounts.length > 0) {
                    store.user = accounts[0].name;
                    action.execute();
                }
            }
        });
    }

    public static String joinArtists(List<Artist> artists) {
        StringBuilder names = new StringBuilder();
        for (Artist artist : artists) {
            // Puts a comma and space before every name but the first. A and B give "A, B", and an
            // empty list gives an empty string.
            names.append(names.length() > 0 ? ", " : "").append(artist.name);
        }
        return names.toString();
    }

    /**
     * Hands the activity to a song's download.
     */
    public static final class SongHolder {
        public final PlayerActivity activity;

        public SongHolder(PlayerActivity activity) {
            this.activity = activity;
        }
    }
}
