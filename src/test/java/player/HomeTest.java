/*
 * Robolectric tests of the home screen: its section lists, the section buttons, the letter pager
 * over the artist list, the search box, and the path from a playlist to its page and a playing
 * song. Each test gets its own activity from Start.launch in a field initializer. Most tests first
 * call section() for featured_playlists, which idles until that section is visible, before they
 * click anything.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ellatix.ListPanel;
import lorrevel.trax.android.R;
import lorrevel.trax.core.GMEPlayer;
import lorrevel.trax.android.views.LetterPagerView;
import model.Playlist;
import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    final MainController activity = Start.launch();

    /**
     * Finds the section view by key in homeSections.sectionViews and idles until it is VISIBLE
     * before returning its inner sectionList, so callers never read a list that is still hidden. A
     * key whose section never shows keeps the caller waiting in idleUntil.
     */
    AbsListView section(String key) {
        View section = (View) activity.homeSections.sectionViews.get(key);
        Start.idleUntil(() -> section.getVisibility() == View.VISIBLE);
        return section.findViewById(R.id.sectionList);
    }

    @Test
    public void startShowsTheFeaturedPlaylists() {
        ListAdapter list = section("featured_playlists").getAdapter();
        assertEquals(2, list.getCount());
        assertEquals("Most Liked", ((Playlist) list.getItem(0)).name);
    }

    @Test
    public void eachButtonShowsItsSection() {
        // The first section is awaited so the button clicks act on a home page that has finished
        // showing.
        section("featured_playlists");
        activity.findViewById(R.id.homeSectionArtists).performClick();
        assertEquals(4, section("artists").getAdapter().getCount());
        // Opening a section hides the one shown before it.
        assertEquals(View.GONE, ((View) activity.homeSections.sectionViews.get("featured_playlists")).getVisibility());
        activity.findViewById(R.id.homeSectionFeaturedArtists).performClick();
        assertEquals("Zed Tracker", ((Playlist) section("featured_artists").getAdapter().getItem(1)).name);
    }

    @Test
    public void theLetterPagerSkipsLettersWithoutArtistsAndScrollsTheList() throws InterruptedException {
        // Opening the section directly rather than by button still leaves the artist list and the
        // pager ready to use.
        section("featured_playlists");
        activity.openSection("artists");
        AbsListView list = section("artists");
        LetterPagerView pager = activity.findViewById(R.id.letterPager);
        pager.requestFocus();
        // Three DOWN presses can reach Z only if the pager passes over letters that have no
        // artists.
        for (int i = 0; i < 3; i++) {
            pager.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
        }
        assertEquals('Z', pager.letters[pager.focusedIndex]);
        // The '#' letter maps to page 0 of the artist index.
        assertEquals(0, ((ListPanel.LetterIndex) pager.pagesProvider).getPage('#'));
        // ENTER on Z scrolls the list to position 3, the fourth and last of the four artists.
        pager.onKeyDown(KeyEvent.KEYCODE_ENTER, null);
        Start.idleUntil(() -> list.getSelectedItemPosition() == 3);
        // with no artists, a move comes back to where it started
        pager.pagesProvider = new ListPanel.LetterIndex(List.of(), list);
        pager.focusedIndex = 0;
        // The move runs on its own daemon thread with a five-second join. If the move loops
        // forever looking for a letter with artists, the test fails on isAlive instead of hanging,
        // and the stuck thread does not keep the JVM alive.
        Thread move = new Thread(() -> pager.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null));
        move.setDaemon(true);
        move.start();
        move.join(5000);
        assertFalse(move.isAlive());
        assertEquals(0, pager.focusedIndex);
    }

    @Test
    public void searchListsMatchesOrNoMatches() {
        // search returns the matched songs, and the results list must show the same two rows with
        // the no-matches text hidden.
        assertEquals(2, PlaybackTest.search(activity, "chip").size());
        assertEquals(2, activity.homeSections.resultsList.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtSearchNoMatches).getVisibility());
        // A search with no match leaves an empty, non-null result and shows the no-matches text.
        assertEquals(0, PlaybackTest.search(activity, "zzz").size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtSearchNoMatches).getVisibility());
    }

    @Test
    public void aPlaylistOpensItsPage() {
        // Position 0 opens the first featured playlist, Most Liked.
        section("featured_playlists").performItemClick(null, 0, 0);
        // Both the active panel and its loaded image are awaited, because the page and its artwork
        // arrive only after idling.
        Start.idleUntil(() -> activity.thumbnail.isActive() && activity.thumbnail.image.getDrawable() != null);
        assertEquals(View.GONE, activity.homeSections.getView().getVisibility());
        assertEquals("Most Liked", ((TextView) activity.findViewById(R.id.txtPlaylistPanelTitle)).getText());
        ListAdapter songs = activity.thumbnail.songList.getAdapter();
        assertEquals(6, songs.getCount());
        View first = songs.getView(0, null, activity.thumbnail.songList);
        // A playlist row's extra text shows the song's like count.
        assertEquals("25 likes", ((TextView) first.findViewById(R.id.txtPlaylistSongExtra)).getText());
    }

    @Test
    public void aPlaylistSongPlaysAndBackClosesThePanelThenThePage() {
        section("featured_playlists").performItemClick(null, 0, 0);
        // The six songs are awaited so the click at position 1 lands on a loaded row.
        Start.idleUntil(() -> activity.thumbnail.songs.size() == 6);
        activity.thumbnail.songList.performItemClick(null, 1, 1);
        PlaybackTest.awaitSound(activity, GMEPlayer.class);
        // Playing from a playlist makes that playlist's song list the play queue.
        assertEquals(activity.thumbnail.songs, activity.playQueue);
        assertEquals("Chip Dream", activity.firstLayout.song.title);
        // The first back closes the song panel and shows the playlist page again. The second back
        // returns to the home page.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.firstLayout.getView().getVisibility());
        assertEquals(View.VISIBLE, activity.thumbnail.getView().getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.homeSections.getView().getVisibility());
        // PlayerController.instance is static, so playback is stopped here to keep it from
        // carrying into later tests.
        PlayerController.instance.stop();
    }

    @Test
    public void aPlaylistTheServerDoesNotKnowLeavesTheHomePage() throws Exception {
        section("featured_playlists");
        // Id 99 is a playlist the server has no entry for. The task is started directly, not
        // through a click.
        new PlaylistTask(activity, new Playlist(new JSONObject("{id: 99}"))).start();
        // There is no state change to wait for, so the test idles half a second and then checks
        // that the home page stayed up and the playlist page never opened.
        long end = System.currentTimeMillis() + 500;
        Start.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(View.VISIBLE, activity.homeSections.getView().getVisibility());
        assertEquals(View.GONE, activity.thumbnail.getView().getVisibility());
    }
}
