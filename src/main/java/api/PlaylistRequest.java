/*
 * Fetches a url's body and parses it with SearchRequest's song parser, so playlist and artist
 * responses use the same JSON format as search results.
 */
package api;

import java.io.IOException;

import net.HttpClient;
import tasks.Callback;

/**
 * Fetches a playlist's or an artist's songs.
 */
public final class PlaylistRequest extends Callback {
    public final BaseApi api;

    public PlaylistRequest(BaseApi api) {
        super(1);
        this.api = api;
    }

    @Override
    public Object fetch(String url) throws IOException {
        return SearchRequest.songs(new HttpClient(api).get(url));
    }
}
