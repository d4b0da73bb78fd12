/*
 * Runs a text search against the search service in the background. It shows the resulting songs in
 * the home sections view, with a no-matches label when the list is empty.
 */
package player;

import android.view.View;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import api.SearchRequest;
import app.home.HomeSectionsView;
import lorrevel.trax.android.R;
import tasks.Callback;

public final class SearchTask extends Callback {
    public final PlayerActivity activity;
    public final String query;

    public SearchTask(PlayerActivity activity, String query) {
        super(4);
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final Object doInBackground() throws IOException {
        ApiClient apiClient = activity.apiClient;
        String text = query;
        return new SearchRequest(apiClient)
                .fetch(apiClient.buildUrl(apiClient.baseUrl + "services/search.php?text={text}&token={token}")
                .replace("{text}", URLEncoder.encode(text, "UTF-8")));
    }

    @Override
    public final void onPostExecute(Object o) {
        List songs = (List) o;
        HomeSectionsView view = activity.homeSections;
        view.searchResults = songs;
        // An empty result shows the label, and any other result hides it.
        view.findView(R.id.txtSearchNoMatches).setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        view.searchInput.requestFocus();
        // extraMode 1 shows no extra line per row. showIndex adds the album suffix to every title.
        SongListAdapter adapter = new SongListAdapter(songs, 1);
        adapter.showIndex = true;
        view.resultsList.setAdapter(adapter);
    }

}
