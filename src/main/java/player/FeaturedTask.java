/*
 * Fetches featured content through the API client in the background. It then switches the activity
 * to page 1 and shows the featured playlists section.
 */
package player;

import java.io.IOException;

import tasks.ExecutableTask;

public final class FeaturedTask extends ExecutableTask {
    public final PlayerActivity activity;

    public FeaturedTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() throws IOException {
        activity.apiClient.fetchFeatured();
    }

    @Override
    public final void onCompleted() {
        activity.setPage(1);
        activity.homeSections.activity.showSection("featured_playlists");
    }
}
