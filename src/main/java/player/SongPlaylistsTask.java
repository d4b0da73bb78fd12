/*
 * Fetches the playlists that contain a song from the getPlaylistsForSong service in the
 * background. It hands the resulting list to the given callback's onResult.
 */
package player;

import java.io.IOException;
import java.util.List;

import api.SongPlaylistsRequest;
import model.Song;
import tasks.Callback;

public final class SongPlaylistsTask extends Callback {
    public final PlayerActivity activity;
    public final Song song;
    public final Callback callback;

    public SongPlaylistsTask(PlayerActivity activity, Song song, Callback callback) {
        super(4);
        this.activity = activity;
        this.song = song;
        this.callback = callback;
    }

    @Override
    public final Object doInBackground() throws IOException {
        ApiClient apiClient = activity.apiClient;
        Song s = song;
        Callback request = new SongPlaylistsRequest(s);
        // A null song sends id 0, and the request is still built with the null song.
        int id = s == null ? 0 : s.id;
        return request.fetch(apiClient.buildUrl(apiClient.baseUrl + "services/getPlaylistsForSong.php?id={id}&token={token}")
                .replace("{id}", String.valueOf(id)));
    }

    @Override
    public final void onPostExecute(Object o) {
        List playlists = (List) o;
        // The callback receives the list on the post-execute side, after the fetch finishes.
        callback.onResult(playlists);
    }
}
