package player;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorrevel.trax.android.R;
import model.Playlist;
import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void startShowsTheFeaturedPlaylists() {
        MainController activity = Start.launch();
        View section = (View) activity.homeSections.sectionViews.get("featured_playlists");
        Start.idleUntil(() -> section.getVisibility() == View.VISIBLE);
        AbsListView list = section.findViewById(R.id.sectionList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Most Liked", ((Playlist) list.getAdapter().getItem(0)).name);
    }
}
