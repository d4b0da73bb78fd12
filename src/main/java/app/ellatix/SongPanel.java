/*
 * Controls the player's song panel. The constructor binds each button to its listener. Static
 * helpers run the favorite and add-to-playlist flows; without a logged-in user, each shows a
 * confirm dialog carrying an Action that calls the same flow again. While the panel is active and
 * the activity is playing, scheduleWaveUpdate reposts itself every 48 ms to feed either the PCM
 * bar view or the per-channel waves, chosen by waveMode. setWaveMode keeps the requested mode in
 * viewMode and the effective one in waveMode, which falls back to bars for songs that are not a
 * LocalSong.
 */
package app.ellatix;

import android.view.View;
import android.widget.ImageView;

import base.BaseController;
import helpers.SongHelper;
import model.LocalSong;
import model.Song;
import player.AudioOutput;
import player.FavoriteTask;
import player.PlayerActivity;
import player.PlayerController;
import player.SongPlaylistsTask;
import store.FavoritesStore;
import util.Action;
import util.Utils;

import lorrevel.trax.android.R;
import lorrevel.trax.android.views.WaveBarsView;
import lorrevel.trax.android.views.WaveContainer;

public class SongPanel extends BaseController<PlayerActivity> {

    public SongHelper helper;

    public Song song;
    public final WaveBarsView waveBars;
    public final WaveContainer waveContainer;

    /**
     * Effective display mode: 1 shows the bar view and 2 shows the per-channel wave panel.
     */
    public int waveMode = 1;
    /**
     * Mode last requested through setWaveMode, kept even when waveMode was forced back to 1.
     */
    public int viewMode = 1;
    /**
     * Last name typed into the new-playlist prompt, used to prefill it when the prompt reopens.
     */
    public String playlistName = "";

    public long lastUpdate = 0;

    public SongPanel(PlayerActivity activity) {
        super(activity);

        helper = new SongHelper(activity);
        waveBars = findView(R.id.wave_view);
        waveContainer = findView(R.id.waves_view);

        View next = findView(R.id.btnNext);
        next.setOnClickListener(new NextClickListener(activity));

        View prev = findView(R.id.btnPrev);
        prev.setOnClickListener(new PrevClickListener(activity));

        View playPause = findView(R.id.btnPlayPause);
        playPause.setOnClickListener(new PlayPauseClickListener(activity));

        View songWeb = findView(R.id.btnSongWeb);
        songWeb.setOnClickListener(new SongWebClickListener(activity));

        View favorite = findView(R.id.btnFavorite);
        favorite.setOnClickListener(new FavoriteClickListener(this));

        View showWaves = findView(R.id.btnSongView);
        showWaves.setOnClickListener(new SongViewClickListener(this));

        waveContainer.setOnChannelMutedListener(new ChannelMutedListener());
        findView(R.id.btnAddToPlaylist).setOnClickListener(new AddToPlaylistClickListener(this));
        // Applies the initial mode. song is still null here, so the mode button is dimmed and the
        // bar view is shown.
        setWaveMode(waveMode);
    }

    public static void toggleFavorite(SongPanel songPanel, Song song) {
        FavoritesStore.Category category = FavoritesStore.Category.Song;
        // With no logged-in user, the confirm dialog receives a FavoriteAction, so confirming runs
        // this same call again.
        if (Utils.isEmpty(songPanel.activity.store.user)) {
            Action onConfirm = new FavoriteAction(songPanel, song);
            songPanel.activity.showConfirm(songPanel.getString(R.string.login_required), onConfirm);
            return;
        }
        Action refreshFavorite = new RefreshAction(songPanel);
        // mode 2 removes an existing favorite, mode 1 adds it
        if (songPanel.activity.store.favorites.get(category).contains(song.id)) {
            new FavoriteTask(songPanel.activity, category, songPanel.song.id, 2, refreshFavorite).start();
        } else {
            new FavoriteTask(songPanel.activity, category, songPanel.song.id, 1, refreshFavorite).start();
        }
    }

    public static void addToPlaylist(SongPanel songPanel, Song song) {
        AddToPlaylistAction action = new AddToPlaylistAction(songPanel, song);
        // Same login gate as toggleFavorite. The one AddToPlaylistAction serves both as the
        // confirm action and as the chooser callback's onDone.
        if (Utils.isEmpty(songPanel.activity.store.user)) {
            songPanel.activity.showConfirm(songPanel.getString(R.string.login_required), action);
            return;
        }
        // SongPlaylistsTask produces the list that PlaylistChooserCallback extends and shows as a
        // chooser.
        new SongPlaylistsTask(songPanel.activity, song, new PlaylistChooserCallback(songPanel, song, action)).start();
    }

    @Override
    public final View getView() {
        return findView(R.id.panel_song);
    }

    public void show() {
        // Returns early only when the panel is active and the activity reports the panel as
        // hidden; an inactive panel is still made visible.
        if (isActive() && !activity.panelVisible)
            return;
        View view = getView();
        if (view != null)
            view.setVisibility(View.VISIBLE);
        // Restarts the wave loop, which stops by itself when the panel is inactive or nothing is
        // playing.
        scheduleWaveUpdate();
        findView(R.id.btnPlayPause).requestFocus();
    }

    public final void scheduleWaveUpdate() {
        // This guard is the only exit from the self-reposting loop. It runs before posting, so a
        // tick already posted still draws once after playback stops.
        if (!isActive() || !activity.playing)
            return;
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waveMode == 1) {
                    waveBars.setWave(AudioOutput.pcmBuffer);
                    waveBars.postInvalidate();
                } else if (waveMode == 2) {
                    PlayerController player = PlayerController.instance;
                    // The channel count is 0 when there is no PlayerController, which leaves the
                    // loop below empty.
                    int channels = player == null ? 0 : player.modPlayer.getChannelCount();
                    waveContainer.setChannels(channels);
                    for (int c = 0; c < channels; c++) {
                        // The instance is read again on each pass; if it is null, that channel
                        // gets a null wave.
                        PlayerController instance = PlayerController.instance;
                        int[] wave = instance == null ? null : instance.modPlayer.getWave(c);
                        // Channels beyond the length of waves are skipped.
                        if (c < waveContainer.waves.length)
                            waveContainer.waves[c].setWave(wave);
                    }
                }
                // Posts the next tick about 48 ms later, which gives roughly 20 refreshes a second
                // while playing.
                scheduleWaveUpdate();
            }
        }, 48);
    }

    public final void updateFavoriteIcon() {
        // Needs a non-null song, since song.id is read here.
        boolean selected = activity.store.favorites.get(FavoritesStore.Category.Song).contains(song.id);
        ImageView favoriteButton = (ImageView) findView(R.id.btnFavorite);
        favoriteButton.setImageResource(selected ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
    }

    public final void setWaveMode(int waveMode) {
        // viewMode records the request before any fallback: asking for 2 on a song that is not a
        // LocalSong stores viewMode 2 and waveMode 1.
        this.viewMode = waveMode;
        boolean localTrack = song != null && (song instanceof LocalSong);
        if (!localTrack && waveMode == 2) // analyzer only available for local songs
            waveMode = 1;

        ImageView view = findView(R.id.btnSongView);
        // The mode button is dimmed to 0.2 alpha when the per-channel view is unavailable.
        view.setAlpha(localTrack ? 1f : 0.2f);

        this.waveMode = waveMode;
        final boolean showBars = waveMode == 1;
        boolean showWaves = waveMode == 2;
        // Any mode other than 1 or 2 hides both panels.
        findView(R.id.song_waves_panel).setVisibility(showWaves ? View.VISIBLE : View.GONE);
        findView(R.id.song_wave_bar_panel).setVisibility(showBars ? View.VISIBLE : View.GONE);
    }
}
