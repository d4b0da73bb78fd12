/*
 * Sets up the launcher screen and its two startup jobs. onCreate builds the views and starts
 * FeaturedTask and the update check. showSection fills a section's list from apiClient.featured
 * and shows only that section's view. The update check fetches the server's version offer in the
 * background. When that version is newer than the installed version code, it downloads the package
 * through updatePanel and then opens the installer.
 */
package player;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.ellatix.ListPanel;
import app.ellatix.UpdateInstallerPanel;
import app.home.FirstLayoutView;
import app.home.HomeSectionsView;
import app.home.ThumbnailView;
import model.Playlist;
import net.HttpClient;
import tasks.Callback;
import util.Action;

import lorrevel.trax.android.R;
import lorrevel.trax.android.views.LetterPagerView;

/**
 * The launcher activity: builds the home page, playlist page, song panel and update panel, loads
 * the home sections and offers a newer version when the server has one.
 */
public class MainController extends PlayerActivity {
    public UpdateInstallerPanel updatePanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        firstLayout = new FirstLayoutView(this);
        homeSections = new HomeSectionsView(this);
        thumbnail = new ThumbnailView(this);
        updatePanel = new UpdateInstallerPanel(this);
        new FeaturedTask(this).start();
        checkForUpdate();
    }

    public void openSection(String section) {
        // Switches to the home page first, so this also works from the playlist page.
        setPage(1);
        showSection(section);
    }

    // shows the section's list of playlists or artists; a click opens that one's page
    public void showSection(String section) {
        // A section with no loaded entries gets an empty list, so the adapter shows nothing.
        final List<Playlist> items = apiClient.featured.getOrDefault(section, new ArrayList<>());
        View view = (View) homeSections.sectionViews.get(section);
        AbsListView list = view.findViewById(R.id.sectionList);
        list.setAdapter(new PlaylistIconAdapter(this, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                new PlaylistTask(MainController.this, items.get(position)).start();
            }
        });
        LetterPagerView pager = view.findViewById(R.id.letterPager);
        // Only section layouts that contain a letter pager get one. The index serves as both its
        // page source and its letter listener.
        if (pager != null) {
            ListPanel.LetterIndex index = new ListPanel.LetterIndex(items, list);
            pager.setPagesProvider(index);
            pager.setOnLetterSelectedListener(index);
        }
        for (Object key : homeSections.sectionViews.keySet()) {
            ((View) homeSections.sectionViews.get(key)).setVisibility(key.equals(section) ? View.VISIBLE : View.GONE);
        }
    }

    // back closes the song panel, then the playlist page
    @Override
    public void onBackPressed() {
        if (panelVisible) {
            panelVisible = false;
            firstLayout.getView().setVisibility(View.GONE);
        } else if (thumbnail.isActive()) {
            // The playlist page is showing, so back returns to the home page instead of leaving.
            setPage(1);
        } else {
            super.onBackPressed();
        }
    }

    public void checkForUpdate() {
        // Kind 4: doInBackground runs off the main thread and onPostExecute runs on it. A failure
        // is logged and onPostExecute is skipped, so no offer is shown.
        new Callback(4) {
            @Override
            public Object doInBackground() throws IOException {
                try {
                    JSONObject offer = new JSONObject(new HttpClient(apiClient).get(apiClient.buildUrl(apiClient.baseUrl + "services/getVersion.php?token={token}")));
                    int installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    // Only a strictly higher version code yields the offer; an equal or lower one
                    // gives null.
                    return offer.getInt("version") > installed ? offer : null;
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    throw new IOException(e);
                }
            }

            @Override
            public void onPostExecute(Object offer) {
                if (offer == null) {
                    return;
                }
                // A fixed name in the cache dir, so each update download overwrites the previous
                // file.
                final File file = new File(getCacheDir(), "update.apk");
                JSONObject version = (JSONObject) offer;
                updatePanel.download("Downloading version " + version.optString("name"), version.optString("url"), file, new Action() {
                    @Override
                    public void execute() {
                        // Opens the downloaded file with the package-archive type. The
                        // read-permission flag lets the installer open it.
                        startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    }
                });
            }
        }.start();
    }
}
