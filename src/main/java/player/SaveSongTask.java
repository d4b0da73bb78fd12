/*
 * Adds a song to a playlist by posting the playlist id and song id to the saveSongOnPlaylist
 * service. It then runs the given follow-up task once the task completes.
 */
package player;

import java.io.IOException;

import http.FormBody;
import model.Song;
import net.HttpClient;
import tasks.ExecutableTask;
import tasks.SimpleTask;

public final class SaveSongTask extends ExecutableTask {
    public final PlayerActivity activity;
    public final Song song;
    public final int playlistId;
    public final SimpleTask onDone;

    public SaveSongTask(PlayerActivity activity, Song song, int playlistId, SimpleTask onDone) {
        this.activity = activity;
        this.song = song;
        this.playlistId = playlistId;
        this.onDone = onDone;
    }

    @Override
    public final void execute() throws IOException {
        ApiClient apiClient = activity.apiClient;
        int songId = song.id;
        int playlist = playlistId;
        FormBody body = new FormBody();
        // FormBody.put takes the value first and the field name second.
        body.put(playlist, "playlist_id");
        body.put(songId, "song_id");
        String url = apiClient.buildUrl(apiClient.baseUrl + "services/saveSongOnPlaylist.php?token={token}");
        new HttpClient().post(url, body);
    }

    @Override
    public final void onCompleted() {
        // onDone is run without a null check, so it must be given.
        onDone.execute();
    }
}
