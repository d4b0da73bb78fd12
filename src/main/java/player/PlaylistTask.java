/*
 * Loads one playlist's songs from the getPlaylist service in the background. It then fills the
 * thumbnail panel with the playlist's title, image and songs, and moves the activity to page 2.
 */
package player;

import java.io.IOException;
import java.util.List;

import android.widget.TextView;

import api.PlaylistRequest;
import model.Playlist;
import tasks.Callback;
import ui.ThumbnailCallback;
import app.home.ThumbnailView;
import lorrevel.trax.android.R;

public final class PlaylistTask extends Callback {
    public final PlayerActivity activity;
    public final Playlist playlistInfo;

    public PlaylistTask(PlayerActivity activity, Playlist playlistInfo) {
        super(4);
        this.activity = activity;
        this.playlistInfo = playlistInfo;
    }

    @Override
    public final Object doInBackground() throws IOException {
        ApiClient apiClient = activity.apiClient;
        Playlist playlist = playlistInfo;
        Callback request = new PlaylistRequest(apiClient);
        int id = playlist.id;
        String type = playlist.type;
        // {id} and {type} are replaced after buildUrl has run. For example, id 7 and type "album"
        // give id=7&type=album. The type is inserted as given, with no URL encoding.
        return request.fetch(apiClient.buildUrl(apiClient.baseUrl + "services/getPlaylist.php?id={id}&type={type}&token={token}")
                .replace("{id}", String.valueOf(id)).replace("{type}", type));
    }

    @Override
    public final void onPostExecute(Object o) {
        // The request's result is cast to a list of songs.
        List songs = (List) o;
        ThumbnailView thumbnailView = activity.thumbnail;
        thumbnailView.playlist = playlistInfo;
        // The panel is reset before the new playlist, title, image and songs are set.
        thumbnailView.reset();
        ((TextView) thumbnailView.findView(R.id.txtPlaylistPanelTitle)).setText(playlistInfo.name);
        thumbnailView.imageLoader.load(playlistInfo.imageUrl, new ThumbnailCallback(thumbnailView));
        activity.thumbnail.setSongs(songs);
        activity.setPage(2);
    }
}
