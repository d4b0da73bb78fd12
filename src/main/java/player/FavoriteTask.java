/*
 * Adds a song to, or removes it from, the client's favorites for one category. It updates the
 * local set first, then posts the change to the saveFavorites service. When the task completes it
 * runs the given follow-up task.
 */
package player;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;

import api.BaseApi;
import http.FormBody;
import net.HttpClient;
import tasks.ExecutableTask;
import tasks.SimpleTask;

public final class FavoriteTask extends ExecutableTask {
    public final PlayerActivity activity;
    public final BaseApi.Category category;
    public final int songId;
    public final int action;
    public final SimpleTask onDone;

    public FavoriteTask(PlayerActivity activity, BaseApi.Category category, int songId, int action, SimpleTask onDone) {
        this.activity = activity;
        this.category = category;
        this.onDone = onDone;
        this.action = action;
        this.songId = songId;
    }

    @Override
    public final void execute() throws IOException {
        ApiClient apiClient = activity.apiClient;
        BaseApi.Category cat = category;
        int id = songId;
        int act = action;

        // The set is changed before the request is sent, so it already shows the change if the
        // post throws.
        Set<Integer> songIds = apiClient.favorites.get(cat);
        // Only action 1 adds, and every other value removes.
        if (act == 1) {
            songIds.add(id);
        } else {
            songIds.remove(id);
        }

        FormBody body = new FormBody();
        body.put(id, "id");
        // Sent in lower case, so action 1 gives "add" and action 2 gives "remove".
        body.put(actionName(act).toLowerCase(Locale.ROOT), "action");
        // The category enum name, in lower case, becomes the type field.
        body.put(cat.name().toLowerCase(Locale.ROOT), "type");
        String url = "services/saveFavorites.php?token={token}";
        // The {token} placeholder is left in the path for buildUrl.
        url = apiClient.buildUrl(apiClient.baseUrl + url);
        new HttpClient().post(url, body);
    }

    @Override
    public final void onCompleted() {
        onDone.execute();
    }

    // 1 adds a favorite, 2 removes it
    public static String actionName(int action) {
        // Any value other than 1, including 0 or 3, yields REMOVE.
        return action == 1 ? "ADD" : "REMOVE";
    }
}
