/*
 * Drives the song panel's account actions under Robolectric against a stub catalogue server: the
 * sign-in prompt, favoriting, saving to a chosen playlist, creating a playlist and a rejected
 * name. Each test clicks the panel's buttons and waits on dialogs with nextDialog. It then waits
 * until the server's favorites or playlists, looked up by the session key, show the result.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import http.FormBody;
import lorrevel.trax.android.R;
import model.Song;
import net.HttpClient;
import stubs.CatalogueServer;
import stubs.Start;
import util.SignatureChecker;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit makes a new instance per test, so these initializers run afresh for every test.
     */
    final MainController activity = Start.launch();
    final CatalogueServer server = CatalogueServer.start(activity.apiClient.baseUrl);
    final String token = SignatureChecker.getSessionKey();
    /**
     * The first search hit becomes the panel's song, whose id favored and saved look for.
     */
    final Song song = activity.firstLayout.song = PlaybackTest.search(activity, "chip dream").get(0);
    AlertDialog dialog;

    // waits for the next dialog to show
    AlertDialog nextDialog() {
        AlertDialog previous = dialog;
        // Waits for a dialog that differs from the last one seen and is showing, so a dismissed
        // dialog is not returned again.
        Start.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    boolean favored() {
        return server.favorites.getOrDefault(token, Set.of()).contains(song.id);
    }

    boolean saved(String playlist) {
        for (JSONObject p : server.playlists.getOrDefault(token, List.of())) {
            // A playlist counts when its name matches and the text of its songs array contains the
            // song's id.
            if (p.optString("name").equals(playlist) && p.optJSONArray("songs").toString().contains(String.valueOf(song.id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the playlist directly on the server, so the chooser lists it or the name is already
     * taken.
     */
    void addPlaylist(String name) throws IOException {
        FormBody body = new FormBody();
        body.put(name, "name");
        new HttpClient().post(activity.apiClient.buildUrl(activity.apiClient.baseUrl + "services/createPlaylist.php?token={token}"), body);
    }

    // picks the "Create new playlist..." entry of the chooser and types the name
    void createPlaylist(String name) {
        click(R.id.btnAddToPlaylist);
        // The last chooser item is the create entry, which opens a text prompt for the name.
        shadowOf(nextDialog()).clickOnItem(shadowOf(dialog).getItems().length - 1);
        ((EditText) shadowOf(nextDialog()).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theSignInGateSignsInThenDoesTheAction() {
        click(R.id.btnFavorite);
        // No user is set yet, so the favorite button first asks to sign in.
        assertEquals(activity.getString(R.string.login_required), shadowOf(nextDialog()).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idleUntil(this::favored);
        assertEquals("user@example.org", activity.store.user);
    }

    @Test
    public void theFavoriteButtonTogglesOnTheServerAndItsIcon() {
        activity.store.user = "user@example.org";
        ImageView icon = activity.findViewById(R.id.btnFavorite);
        // Two clicks must first favor and then unfavor on the server, with the icon following each
        // time.
        click(R.id.btnFavorite);
        Start.idleUntil(() -> favored()
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_on);
        click(R.id.btnFavorite);
        Start.idleUntil(() -> !favored()
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_off);
    }

    @Test
    public void aSongIsSavedOnAChosenPlaylist() throws IOException {
        activity.store.user = "user@example.org";
        // The time suffix keeps names distinct, so playlists left on the server by other tests
        // cannot match.
        String name = "Road " + System.nanoTime();
        addPlaylist(name);
        click(R.id.btnAddToPlaylist);
        List<CharSequence> items = Arrays.asList(shadowOf(nextDialog()).getItems());
        assertEquals("Create new playlist...", items.get(items.size() - 1));
        shadowOf(dialog).clickOnItem(items.indexOf(name));
        Start.idleUntil(() -> saved(name));
        // The next chooser shown marks the playlist holding the song with a check mark.
        assertTrue(Arrays.asList(shadowOf(nextDialog()).getItems()).contains(name + " \u2713"));
    }

    @Test
    public void aNewPlaylistIsCreatedWithTheSong() {
        activity.store.user = "user@example.org";
        String name = "New " + System.nanoTime();
        createPlaylist(name);
        Start.idleUntil(() -> saved(name));
    }

    @Test
    public void aRejectedNameLeadsBackToThePromptPrefilled() throws IOException {
        activity.store.user = "user@example.org";
        String name = "Taken " + System.nanoTime();
        addPlaylist(name);
        createPlaylist(name);
        // The server refuses the existing name, and the app shows its message.
        assertTrue(shadowOf(nextDialog()).getMessage().toString().contains("already"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK on that message reopens the name prompt with the rejected name filled in.
        assertEquals(name, ((EditText) shadowOf(nextDialog()).getView()).getText().toString());
    }
}
