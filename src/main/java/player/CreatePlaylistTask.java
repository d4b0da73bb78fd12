/*
 * A background task. execute posts the name to the server and, when the reply has no error, saves
 * the song into the new playlist by its returned id, on the same thread. onCompleted then runs on
 * the main thread and calls onRejected or onDone, depending on whether error was set.
 */
package player;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import http.FormBody;
import model.Song;
import net.HttpClient;
import tasks.Callback;
import tasks.ExecutableTask;
import util.Action;

/**
 * Creates a playlist on the server and saves the song in it, then runs onDone; a name the server
 * rejects goes with its message to onRejected.
 */
public final class CreatePlaylistTask extends ExecutableTask {
    public final PlayerActivity activity;
    public final String name;
    public final Song song;
    public final Action onDone;
    public final Callback onRejected;
    public String error;

    public CreatePlaylistTask(PlayerActivity activity, String name, Song song, Action onDone, Callback onRejected) {
        this.activity = activity;
        this.name = name;
        this.song = song;
        this.onDone = onDone;
        this.onRejected = onRejected;
    }

    @Override
    public void execute() throws IOException {
        ApiClient apiClient = activity.apiClient;
        FormBody body = new FormBody();
        body.put(name, "name");
        String url = apiClient.buildUrl(apiClient.baseUrl + "services/createPlaylist.php?token={token}");
        try {
            JSONObject answer = new JSONObject(new HttpClient().post(url, body));
            // An error field in the reply marks the name as rejected. Its text is kept for
            // onCompleted to hand on.
            error = answer.optString("error", null);
            if (error == null) {
                new SaveSongTask(activity, song, answer.getInt("id"), onDone).execute();
            }
        } catch (JSONException e) {
            // Wrapped so that a malformed reply fails like a network error: the task logs it and
            // onCompleted is skipped.
            throw new IOException(e);
        }
    }

    @Override
    public void onCompleted() {
        if (error != null) {
            onRejected.onResult(error);
        } else {
            onDone.execute();
        }
    }
}
