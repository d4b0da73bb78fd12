/*
 * Makes sure a song's file is in the app cache, then starts its playback. execute picks a cache
 * path and download URL by song type: mod songs come from the Mod Archive API, vgm songs from the
 * app's own service. It downloads only when the file is absent and records the file on the song.
 * onCompleted hides the progress bar, builds the title, subtitle and queue metadata, and loads the
 * artwork, whose callback starts playback.
 */
package player;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.List;

import api.BaseApi;
import model.Artist;
import model.ModSong;
import model.Song;
import model.VgmSong;
import net.HttpClient;
import tasks.Callback;
import tasks.ExecutableTask;

public final class SongDownloadTask extends ExecutableTask {
    public final PlayerActivity activity;
    public final Song song;
    public final Callback callback;
    public final ProgressBar progressBar;

    public SongDownloadTask(PlayerActivity activity, Song song, DownloadProgressTask callback, ProgressBar progressBar) {
        this.activity = activity;
        this.song = song;
        this.callback = callback;
        this.progressBar = progressBar;
    }

    @Override
    public final void execute() throws IOException {
        BaseApi api = activity.apiClient;
        Song s = song;
        File cacheDir = activity.getCacheDir();
        Callback listener = callback;
        File file;
        String url;
        if (s instanceof ModSong) {
            ModSong modSong = (ModSong) s;
            // skip the 4 character prefix of the id
            String moduleId = modSong.sourceId.substring(4);
            // The cache path is keyed by the song id and the file name.
            file = api.getCacheFile(cacheDir, s.id, modSong.fileName);
            url = "https://api.modarchive.org/downloads.php?moduleid={id}".replace("{id}", moduleId);
        } else {
            if (!(s instanceof VgmSong)) {
                // Only ModSong and VgmSong are handled, and any other subclass throws.
                throw new RuntimeException("Invalid song type " + s.getClass().getName());
            }
            VgmSong vgmSong = (VgmSong) s;
            String songId = String.valueOf(vgmSong.id);
            file = api.getCacheFile(cacheDir, s.id, vgmSong.fileName);
            // replace acts on the path text before it is joined to baseUrl.
            url = api.baseUrl + "services/getSong.php?id={id}".replace("{id}", songId);
        }
        // A file already in the cache skips the download, so the listener gets no progress calls.
        if (!file.exists()) {
            // Parent folders are created first so that the download can write the file.
            file.getParentFile().mkdirs();
            HttpClient.download(url, null, file, listener);
        }
        s.file = file;
    }

    @Override
    public final void onCompleted() {
        progressBar.setVisibility(View.GONE);
        Song s = song;
        String title = s.title;
        List<Artist> artists = s.artists;
        // Null artists give "Unknown Artist".
        String subtitle = artists != null ? PlayerActivity.joinArtists(artists) : "Unknown Artist";
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("subtitle", subtitle);
        // Skipping is offered only when more than one song is queued.
        extras.putBoolean("canSkipNextPrev", activity.playQueue.size() > 1);
        // -1 marks the duration as unknown until PositionReporter sends the real one.
        extras.putLong("duration", -1L);
        activity.artworkLoader.load(s.imageUrl, new MediaPlayTask(activity, extras, s));
    }
}
