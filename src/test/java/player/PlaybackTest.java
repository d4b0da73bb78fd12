/*
 * Robolectric tests that play songs end to end: a search, a click on a result, and a wait until
 * the player's decoder has advanced and the shared PCM buffer holds nonzero samples. The static
 * helpers search, choose and awaitSound are also called from HomeTest and SongPanelTest. Playback
 * lives in the static PlayerController.instance, which outlives one activity, so stop() halts it
 * after each test.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorrevel.trax.android.R;
import lorrevel.trax.core.GMEPlayer;
import lorrevel.trax.core.ModPlayer;
import model.Song;
import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    final MainController activity = Start.launch();

    @After
    public void stop() {
        PlayerController.instance.stop();
    }

    // searches through the search box, as the user does
    static List<Song> search(MainController activity, String text) {
        // searchResults is cleared before the editor action so that idleUntil waits for this
        // search's answer, not the previous one. A search with no matches still yields a non-null
        // empty list, which ends the wait.
        activity.homeSections.searchInput.setText(text);
        activity.homeSections.searchResults = null;
        activity.homeSections.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Start.idleUntil(() -> activity.homeSections.searchResults != null);
        return activity.homeSections.searchResults;
    }

    /**
     * The position is passed as both the row and its id.
     */
    static void choose(MainController activity, int position) {
        activity.homeSections.resultsList.performItemClick(null, position, position);
    }

    /**
     * First waits until the activity is playing with a decoder of the given class past position
     * 300. Then it waits for another 300 of progress, so the PCM buffer checked afterwards was
     * refilled by this decoder. There is sound when at least one sample is nonzero.
     */
    static void awaitSound(MainController activity, Class<?> decoder) {
        Start.idleUntil(() -> activity.playing && decoder.isInstance(PlayerController.instance.decoder)
                && PlayerController.instance.decoder.position > 300);
        int start = PlayerController.instance.decoder.position;
        Start.idleUntil(() -> PlayerController.instance.decoder.position > start + 300);
        boolean sound = false;
        for (short sample : AudioOutput.pcmBuffer) {
            sound |= sample != 0;
        }
        assertTrue(sound);
    }

    /**
     * Reads the duration from the media session's metadata through the activity's MediaController.
     * The tests expect the decoder's duration while a song plays and -1 once it has stopped.
     */
    long sessionDuration() {
        return activity.getMediaController().getMetadata().getLong(MediaMetadata.METADATA_KEY_DURATION);
    }

    @Test
    public void aVgmSongIsDownloadedAndPlays() {
        search(activity, "chip dream");
        choose(activity, 0);
        // The loading indicator shows right after the click, while the song file is still being
        // fetched, and is hidden once sound plays.
        assertEquals(View.VISIBLE, activity.firstLayout.loadingIndicator.getVisibility());
        awaitSound(activity, GMEPlayer.class);
        assertEquals(View.GONE, activity.firstLayout.loadingIndicator.getVisibility());
        // The downloaded file is cached under song id 1 and name test.vgm. Its 131 bytes show the
        // whole file arrived, and the player plays from that same path.
        File file = activity.apiClient.getCacheFile(activity.getCacheDir(), 1, "test.vgm");
        assertEquals(131, file.length());
        assertEquals(file.getAbsolutePath(), PlayerController.instance.filePath);
        // the session gets the song's duration while it plays, and loses it when the song ends
        assertEquals(PlayerController.instance.decoder.duration, sessionDuration());
        PlayerController.instance.stop();
        Start.idleUntil(() -> sessionDuration() == -1);
    }

    @Test
    public void aModSongIsDownloadedAndPlays() throws IOException {
        search(activity, "space tracker");
        choose(activity, 0);
        awaitSound(activity, ModPlayer.class);
        File file = activity.apiClient.getCacheFile(activity.getCacheDir(), 3, "test.mod");
        // The cached module must have the size of test.mod, read relative to the working
        // directory.
        assertEquals(Files.size(Path.of("stubs/files/test.mod")), file.length());
    }

    @Test
    public void pauseThenPlayResumes() throws InterruptedException {
        search(activity, "chip dream");
        choose(activity, 0);
        awaitSound(activity, GMEPlayer.class);
        activity.findViewById(R.id.btnPlayPause).performClick();
        // The paused state is awaited before the position is measured.
        Start.idleUntil(() -> activity.playerState == PlaybackState.STATE_PAUSED);
        // the decoder may still fill the free buffers ahead
        Thread.sleep(300);
        // Two reads 300 ms apart must give the same position, which shows the decoder has stopped.
        int paused = PlayerController.instance.decoder.position;
        Thread.sleep(300);
        assertEquals(paused, PlayerController.instance.decoder.position);
        activity.findViewById(R.id.btnPlayPause).performClick();
        // Resuming must carry the position past where it paused.
        Start.idleUntil(() -> activity.playerState == PlaybackState.STATE_PLAYING && PlayerController.instance.decoder.position > paused);
    }

    // plays the first of a vgm song and a module song
    List<Song> playTheNightQueue() {
        // Choosing row 0 starts the queue at the vgm song, so the first decoder is a GMEPlayer.
        List<Song> songs = search(activity, "night");
        choose(activity, 0);
        awaitSound(activity, GMEPlayer.class);
        return songs;
    }

    @Test
    public void nextAndPreviousMoveInTheQueue() {
        List<Song> songs = playTheNightQueue();
        // Next moves to the second song, a module, so the decoder switches to ModPlayer.
        activity.findViewById(R.id.btnNext).performClick();
        awaitSound(activity, ModPlayer.class);
        assertEquals(songs.get(1), activity.firstLayout.song);
        // the song played before is in the cache and is not fetched again
        File cached = songs.get(0).file;
        // The modification time is set to 1000 ms. If Prev wrote the file again, that time would
        // change.
        cached.setLastModified(1000);
        activity.findViewById(R.id.btnPrev).performClick();
        awaitSound(activity, GMEPlayer.class);
        assertEquals(songs.get(0), activity.firstLayout.song);
        assertEquals(1000, cached.lastModified());
    }

    @Test
    public void aFinishedSongStartsTheNext() {
        List<Song> songs = playTheNightQueue();
        // No button is pressed here: the test waits for the first song to end by itself and for
        // the queue to move on to the module.
        Start.idleUntil(() -> activity.firstLayout.song == songs.get(1));
        awaitSound(activity, ModPlayer.class);
    }
}
