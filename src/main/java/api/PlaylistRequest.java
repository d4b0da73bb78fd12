package api;

import java.io.IOException;

import androidx.activity.b_2;
import net.HttpClient;

/**
 * Fetches a playlist's or an artist's songs.
 */
public final class PlaylistRequest extends b_2 {
    public final BaseApi api;

    public PlaylistRequest(BaseApi api) {
        super(1);
        this.api = api;
    }

    @Override
    public Object i(String url) throws IOException {
        return SearchRequest.songs(new HttpClient(api).get(url));
    }
}
