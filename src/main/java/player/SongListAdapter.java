/*
 * Adapts a list of songs to rows with a title, an optional extra line and a now-playing icon. The
 * constructor finds titles that occur more than once. Rows with such a title, or every row when
 * showIndex is set, get the album added in parentheses. extraMode picks which count fills the
 * extra line, and nowPlaying marks the row holding that same Song object.
 */
package player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import model.Song;
import util.FontHelper;
import lorrevel.trax.android.R;

public final class SongListAdapter extends BaseAdapter {
    public final List<Song> songs;
    /**
     * Holds each title seen at least twice in the list given to the constructor. It is not
     * recomputed if the list changes later.
     */
    public HashSet duplicateTitles;
    public Song nowPlaying;
    public boolean showIndex;
    /**
     * 3 shows likes, 4 shows rating and 5 shows downloads. Any other value hides the extra line.
     */
    public final int extraMode;

    public SongListAdapter(List<Song> songs, int extraMode) {
        this.duplicateTitles = new HashSet<String>();
        this.showIndex = false;
        this.songs = songs;
        this.extraMode = extraMode;
        HashSet<String> titles = new HashSet<String>();
        for (Song song : songs) {
            String title = song.title;
            // For example, titles A, B, A, A add A once, because the set ignores repeats.
            if (titles.contains(title)) {
                duplicateTitles.add(title);
            }
            titles.add(title);
        }
    }

    @Override
    public final int getCount() {
        return songs.size();
    }

    @Override
    public final Object getItem(int pos) {
        return songs.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item, null);
        }

        Song data = songs.get(pos);
        String title = data.title;
        if (duplicateTitles.contains(title) || showIndex) {
            // For example, "Intro" in album "Stage 1" shows "Intro (Stage 1)".
            title += " (" + data.album + ")";
        }
        TextView txtPlaylistSongName = ((TextView) view.findViewById(R.id.txtPlaylistSongName));
        txtPlaylistSongName.setText(title);

        TextView txtPlaylistSongExtra = ((TextView) view.findViewById(R.id.txtPlaylistSongExtra));
        int mode = extraMode;
        String extra = null;
        if (mode == 3) {
            // likes
            if (data.likes > 0) {
                extra =data.likes + " likes";
            }
        } else if (mode == 4) {
            // rating
            if (data.rating > 0) {
                extra =data.rating + " / 10";
            }
        } else if (mode == 5) {
            // downloads
            if (data.downloads > 0) {
                extra =data.downloads + " downloads";
            }
        }
        // A count of zero or less leaves extra null, which hides the line rather than showing 0.
        if (extra != null) {
            txtPlaylistSongExtra.setText(extra);
            txtPlaylistSongExtra.setVisibility(View.VISIBLE);
        } else {
            txtPlaylistSongExtra.setVisibility(View.GONE);
        }

        ((ImageView)view.findViewById(R.id.iconPlaylistNowPlaying)).setVisibility(
                data == nowPlaying ? View.VISIBLE : View.GONE);

        // Fonts are applied on every bind, to fresh and reused rows alike.
        FontHelper.applyFont(txtPlaylistSongName, "poppins/Poppins-Regular.ttf");
        FontHelper.applyFont(txtPlaylistSongExtra, "poppins/Poppins-Regular.ttf");
        return view;
    }
}
