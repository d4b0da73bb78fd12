/*
 * Adapts a list of playlists to cells that each show a name and an icon. A cell is inflated once
 * and then reused, and its text, size and image are set again on every bind. The static iconWidth
 * and iconHeight are shared by all instances and size the cells when they are nonzero. Each icon
 * is loaded through a new ImageLoader with a LoadCallback.
 */
package player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import images.ImageLoader;
import images.LoadCallback;
import model.Playlist;
import util.FontHelper;
import lorrevel.trax.android.R;

public final class PlaylistIconAdapter extends BaseAdapter {
    public final PlayerActivity activity;
    public final List<Playlist> playlists;
    /**
     * Zero, the default, keeps the layout's own width for both the name and the icon box.
     */
    public static int iconWidth;
    /**
     * Applied only together with a nonzero iconWidth.
     */
    public static int iconHeight;

    public PlaylistIconAdapter(PlayerActivity activity, List<Playlist> playlists) {
        this.activity = activity;
        this.playlists = playlists;
    }

    @Override
    public final int getCount() {
        return playlists.size();
    }

    @Override
    public final Object getItem(int pos) {
        return playlists.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // The position doubles as the id, so ids follow list order rather than the playlist.
        return pos;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_icon, null);
        }
        Playlist data = playlists.get(position);
        int id = data.id;
        TextView txtPlaylistName = ((TextView) view.findViewById(R.id.txtPlaylistName));
        txtPlaylistName.setText(data.name);
        FontHelper.applyFont(txtPlaylistName, "poppins/Poppins-Regular.ttf");
        if (iconWidth != 0) {
            ((ViewGroup.MarginLayoutParams) txtPlaylistName.getLayoutParams()).width = iconWidth;
        }

        ImageView iconView = (ImageView) view.findViewById(R.id.imgPlaylistIcon);
        // The old bitmap is cleared first, so a reused view does not show the previous playlist's
        // icon while the new one loads.
        iconView.setImageBitmap(null);
        // The tag records which playlist id the view now shows.
        iconView.setTag(id);

        // the icon box is only resized when an icon width is set
        if (iconWidth != 0) {
            ViewGroup.MarginLayoutParams boxParams = (ViewGroup.MarginLayoutParams) ((ViewGroup) view)
                    .findViewById(R.id.playlistIconBox).getLayoutParams();
            boxParams.width = iconWidth;
            // Height changes only when both sizes are set. For example, width 120 with height 0
            // keeps the layout height.
            if (iconHeight != 0) {
                boxParams.height = iconHeight;
            }
        }

        // A new loader is made for each bind, tied to this cell's image view.
        ImageLoader loader = new ImageLoader(activity, iconView);
        loader.load(data.imageUrl, new LoadCallback(loader));

        return view;
    }

}
