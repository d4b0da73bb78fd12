/*
 * Controls the playlist page. setSongs installs a song list and its adapter and takes the first
 * song as item. A tap on a row plays that song with the whole list as the queue. reset clears the
 * songs, the adapter and the icon.
 */
package app.ellatix;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import base.BaseController;
import images.ImageLoader;
import model.Playlist;
import model.Song;
import player.MainController;
import player.SongListAdapter;

import lorrevel.trax.android.R;

/**
 * The playlist page: its playlist, its songs, and item, the song its image plays (the first).
 */
public class ItemPanel extends BaseController<MainController> {
    public Playlist playlist;
    public Song item;
    public List<Song> songs = new ArrayList<>();
    public final ImageLoader imageLoader;
    public final ListView songList;

    public ItemPanel(MainController activity) {
        super(activity);
        imageLoader = new ImageLoader(activity, null);
        songList = findView(R.id.playlistSongs);
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes songs directly, so songs must stay in step with the adapter's
                // list. setSongs builds both from the same list.
                selectItem(songs.get(position));
            }
        });
    }

    @Override
    public View getView() {
        return findView(R.id.playlistPage);
    }

    // plays the song with the page's songs as the queue
    public void selectItem(Song item) {
        if (item == null) {
            return;
        }
        SongListAdapter adapter = (SongListAdapter) songList.getAdapter();
        // Setting nowPlaying and then notifying makes the rows rebind with the chosen song.
        adapter.nowPlaying = item;
        adapter.notifyDataSetChanged();
        // indexOf finds the first equal song, so if the list holds duplicates, playback starts at
        // the first copy.
        activity.play(songs, songs.indexOf(item));
    }

    public void reset() {
        item = null;
        // This assigns a fresh list rather than calling clear(), because setSongs stores the
        // caller's list itself and clearing it would empty that list too.
        songs = new ArrayList<>();
        songList.setAdapter(null);
        ((ImageView) findView(R.id.icon)).setImageBitmap(null);
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
        item = songs.isEmpty() ? null : songs.get(0);
        // playlist must be set before this call, since its mode is passed to the adapter.
        songList.setAdapter(new SongListAdapter(songs, playlist.mode));
    }
}
