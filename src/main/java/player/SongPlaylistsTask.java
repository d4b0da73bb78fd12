package player;

import java.io.IOException;
import java.util.List;

import androidx.activity.b_2;
import api.SongPlaylistsRequest;
import model.Song;

public final class SongPlaylistsTask extends b_2 {
    public final PlayerActivity activity;
    public final Song song;
    public final b_2 callback;

    public SongPlaylistsTask(PlayerActivity activity, Song song, b_2 callback) {
        super(4);
        this.activity = activity;
        this.song = song;
        this.callback = callback;
    }

    @Override
    public final Object l() throws IOException {
        ApiClient apiClient = activity.apiClient;
        Song s = song;
        b_2 request = new SongPlaylistsRequest(s);
        // A null song queries with id 0.
        int id = s == null ? 0 : s.id;
        return (List) request.i(apiClient.buildUrl(apiClient.baseUrl + "services/getPlaylistsForSong.php?id={id}&token={token}")
                .replace("{id}", String.valueOf(id)));
    }

    @Override
    public final void q(Object o) {
        // Results go to the caller's callback.
        List playlists = (List) o;
        callback.o(playlists);
    }
}
