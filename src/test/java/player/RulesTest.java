/*
 * Robolectric unit tests of single rules, run without launching the activity: the artwork crop in
 * MediaPlayTask.transform, the row text of SongListAdapter, the blur of BlurUtils and the encoding
 * of FormBody.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import blur.BlurOptions;
import blur.BlurUtils;
import http.FormBody;
import lorrevel.trax.android.R;
import model.Song;
import model.VgmSong;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void artworkIsCroppedToItsMiddleSquareUnlessNearlySquare() {
        // transform works here with all three constructor arguments null.
        MediaPlayTask task = new MediaPlayTask(null, null, null);
        // A 400x300 image is cut to a 300x300 square, the size of its shorter side.
        Bitmap wide = task.transform(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        assertEquals(300, wide.getWidth());
        assertEquals(300, wide.getHeight());
        // A 102x100 image counts as nearly square, so transform returns the very same bitmap
        // object.
        Bitmap square = Bitmap.createBitmap(102, 100, Bitmap.Config.ARGB_8888);
        assertSame(square, task.transform(square));
    }

    @Test
    public void songRowsShowAlbumsForRepeatedTitlesAndOnlyNonZeroCounts() throws Exception {
        List<Song> songs = List.of(new VgmSong(new JSONObject("{title: 'Intro', album: 'A', likes: 1}")),
                new VgmSong(new JSONObject("{title: 'Intro', album: 'B', likes: 0}")),
                new VgmSong(new JSONObject("{title: 'Outro', album: 'C', likes: 2}")));
        SongListAdapter adapter = new SongListAdapter(songs, 3);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        String[] names = new String[3];
        String[] extras = new String[3];
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i, null, parent);
            names[i] = ((TextView) row.findViewById(R.id.txtPlaylistSongName)).getText().toString();
            TextView extra = row.findViewById(R.id.txtPlaylistSongExtra);
            extras[i] = extra.getVisibility() == View.VISIBLE ? extra.getText().toString() : null;
        }
        // Both Intro rows add their album in brackets because the title repeats, while Outro is
        // unique and stays bare.
        assertEquals("Intro (A) Intro (B) Outro", String.join(" ", names));
        assertEquals("1 likes", extras[0]);
        // A row with 0 likes hides its extra text, which is recorded here as null.
        assertEquals(null, extras[1]);
    }

    @Test
    public void theBlurAveragesNeighbours() {
        // The test image is a 20-pixel row, black on the left half and white from x = 10 on.
        Bitmap bitmap = Bitmap.createBitmap(20, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff000000);
        for (int x = 10; x < 20; x++) {
            bitmap.setPixel(x, 0, 0xffffffff);
        }
        BlurOptions options = new BlurOptions();
        options.width = 20;
        options.height = 1;
        options.radius = 2;
        Bitmap blurred = BlurUtils.blur(null, bitmap, options);
        // Both far ends stay pure. At x = 10, radius 2 covers x = 8 to 12, which holds 3 white
        // pixels out of 5, and 3/5 of 255 is 153, or 0x99 per channel.
        assertEquals(0xff000000, blurred.getPixel(0, 0));
        assertEquals(0xff999999, blurred.getPixel(10, 0));
        assertEquals(0xffffffff, blurred.getPixel(19, 0));
    }

    @Test
    public void formsAreUrlEncoded() {
        FormBody body = new FormBody();
        // put takes the value first and the key second. A space becomes +, & becomes %26, and the
        // pairs keep their insertion order joined by &.
        body.put("Rock & Roll", "name");
        body.put(7, "id");
        assertEquals("name=Rock+%26+Roll&id=7", body.toString());
    }
}
