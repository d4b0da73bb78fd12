/*
 * Robolectric tests of the song panel (firstLayout): the time labels and progress bar, the mode
 * button that switches to channel waves, muting by clicking waves, the artwork over a blurred
 * background while playing, the square artwork and the web button. Some tests set firstLayout.song
 * straight from a search result, to check the panel without playing anything. Because
 * PlayerController.instance is static, it is stopped after each test.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.waves.WaveView;
import lorrevel.trax.android.R;
import lorrevel.trax.core.GMEPlayer;
import lorrevel.trax.core.ModPlayer;
import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class SongPanelTest {
    final MainController activity = Start.launch();

    @After
    public void stop() {
        PlayerController.instance.stop();
    }

    /**
     * Returns the text of the TextView with the given id as a String.
     */
    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void progressShowsElapsedAndRemainingTime() {
        // Calls the vgm player's listener directly with 65900 ms played out of 180000 ms. Elapsed
        // shows 1:05, the truncated 65 s. Remaining shows 1:55, which is 180 − 65 = 115 whole
        // seconds rather than 114.1 truncated. The bar counts whole seconds, 65 of 180.
        PlayerController.instance.vgmPlayer.listener.onProgress(65900, 180000);
        Start.idleUntil(() -> text(R.id.txtElapsedTime).equals("1:05"));
        assertEquals("1:55", text(R.id.txtRemainingTime));
        ProgressBar bar = activity.findViewById(R.id.barSongProgress);
        assertEquals(65, bar.getProgress());
        assertEquals(180, bar.getMax());
    }

    @Test
    public void theModeButtonShowsWavesOnlyForModules() {
        // With a module song, the first click sets waveMode to 2 and the next click sets it back
        // to 1.
        activity.firstLayout.song = PlaybackTest.search(activity, "space tracker").get(0);
        activity.findViewById(R.id.btnSongView).performClick();
        assertEquals(2, activity.firstLayout.waveMode);
        activity.findViewById(R.id.btnSongView).performClick();
        assertEquals(1, activity.firstLayout.waveMode);
        // With a vgm song, the click leaves waveMode at 1 and the button is dimmed to alpha 0.2.
        activity.firstLayout.song = PlaybackTest.search(activity, "chip dream").get(0);
        activity.findViewById(R.id.btnSongView).performClick();
        assertEquals(1, activity.firstLayout.waveMode);
        assertEquals(0.2f, activity.findViewById(R.id.btnSongView).getAlpha(), 0);
    }

    @Test
    public void clickedWavesMuteTheirChannels() throws InterruptedException {
        PlaybackTest.search(activity, "space tracker");
        PlaybackTest.choose(activity, 0);
        PlaybackTest.awaitSound(activity, ModPlayer.class);
        activity.findViewById(R.id.btnSongView).performClick();
        // The test waits for four wave views in the container and then clicks each of them, muting
        // every channel.
        Start.idleUntil(() -> activity.firstLayout.waveContainer.getChildCount() == 4);
        for (WaveView wave : activity.firstLayout.waveContainer.waves) {
            wave.performClick();
        }
        // The half-second pause lets audio rendered before the mutes leave the buffer before it is
        // checked.
        Thread.sleep(500);
        // libopenmpt dithers its 16-bit output, so a muted song may still hold steps of one
        for (short sample : AudioOutput.pcmBuffer) {
            assertTrue(Math.abs(sample) <= 1);
        }
    }

    @Test
    public void aPlayingSongShowsItsArtworkOverABlurredCopyAndMovingBars() {
        PlaybackTest.search(activity, "chip dream");
        PlaybackTest.choose(activity, 0);
        PlaybackTest.awaitSound(activity, GMEPlayer.class);
        ImageView icon = activity.findViewById(R.id.imgSelectedSongIcon);
        // The artwork is awaited on its own after sound starts. The background must hold a
        // BitmapDrawable, the blurred copy.
        Start.idleUntil(() -> icon.getDrawable() != null);
        assertTrue(((ImageView) activity.findViewById(R.id.panel_song_background)).getDrawable() instanceof BitmapDrawable);
        // A first bar above zero shows that the bars are being fed while the song plays.
        Start.idleUntil(() -> activity.firstLayout.waveBars.bars[0] > 0);
    }

    @Test
    public void theShownPanelMakesItsArtworkSquare() {
        // show() is called without any song. The artwork view must be laid out with a height above
        // zero that equals its width.
        activity.firstLayout.show();
        View artwork = activity.findViewById(R.id.click);
        Start.idleUntil(() -> artwork.getHeight() > 0 && artwork.getHeight() == artwork.getWidth());
    }

    @Test
    public void theWebButtonOpensTheSongPage() {
        activity.firstLayout.song = PlaybackTest.search(activity, "chip dream").get(0);
        activity.findViewById(R.id.btnSongWeb).performClick();
        // getNextStartedActivity takes the intent the button started, which Robolectric records
        // instead of opening a browser.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page URL is the client's baseUrl plus song.php?id= and the song id, which is 1 for
        // chip dream.
        assertEquals(activity.apiClient.baseUrl + "song.php?id=1", intent.getDataString());
    }
}
