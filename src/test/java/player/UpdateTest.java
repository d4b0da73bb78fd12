/*
 * Robolectric tests of the update check made on launch, where the catalogue server's version field
 * decides whether an update is offered, downloaded and handed to the installer. All tests share
 * one running server, so each test sets the version before launching and restore() sets it back to
 * 1 afterwards.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorrevel.trax.android.R;
import stubs.CatalogueServer;
import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * start returns the same running server on every call, listening at the port of the app's
     * server_url.
     */
    final CatalogueServer server = CatalogueServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
    MainController activity;

    @After
    public void restore() {
        server.version = 1;
    }

    /**
     * The offered version is set before launching, so the check made at launch sees it.
     */
    MainController launch(int offered) {
        server.version = offered;
        activity = Start.launch();
        return activity;
    }

    boolean panelShown() {
        return activity.updatePanel.getView().getVisibility() == View.VISIBLE;
    }

    /**
     * Idles for a fixed time where there is no state to wait on.
     */
    void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        Start.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aNewerVersionIsDownloadedForTheInstaller() {
        launch(2);
        // The test waits until an activity start has been recorded, which is the installer intent.
        Start.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The downloaded package must be 20480 bytes, the progress text must end at 100 %, and the
        // panel must be hidden once the download is done.
        assertEquals(20480, new File(intent.getData().getPath()).length());
        assertEquals("100 %", ((TextView) activity.findViewById(R.id.txtUpdateInstallerValue)).getText().toString());
        assertEquals(false, panelShown());
    }

    @Test
    public void cancelHidesThePanelAndInstallsNothing() {
        // the server answers only once the start is over, so the download is seen under way
        synchronized (server) {
            launch(2);
        }
        Start.idleUntil(this::panelShown);
        activity.findViewById(R.id.btnUpdateInstallerCancel).performClick();
        assertEquals(false, panelShown());
        // Half a second after the cancel, still no installer intent has been started.
        idle(500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSameVersionShowsNothing() {
        launch(1);
        // The test waits until the featured lists have loaded, then idles further so that a late
        // version answer would have had time to show the panel.
        Start.idleUntil(() -> !activity.apiClient.featured.isEmpty());
        idle(500);
        assertEquals(false, panelShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
