package stubs;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import lorrevel.trax.android.R;
import lorrevel.trax.android.TraXBackgroundAudioService;
import player.MainController;

/**
 * The start: runs the app under Robolectric, doing only the host's part (the catalogue server
 * stand-in, the module source's route to it, the audio service and its binder, a device account),
 * then builds and resumes MainController and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static MainController launch() {
        Application app = RuntimeEnvironment.getApplication();
        String serverUrl = app.getString(R.string.server_url);
        CatalogueServer.start(serverUrl);
        ModuleSourceRoute.install(serverUrl);
        TraXBackgroundAudioService service = Robolectric.setupService(TraXBackgroundAudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TraXBackgroundAudioService.class), service.onBind(null));
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.org", "com.google"));
        return Robolectric.buildActivity(MainController.class).setup().get();
    }

    // runs the main looper a task at a time, its clock keeping up with the real one, until done
    // holds (or 20 s pass) while background work goes on
    public static void idleUntil(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            if (done.getAsBoolean()) {
                return;
            }
            if (!looper.isIdle()) {
                looper.runOneTask();
                continue;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
            // The looper's clock moves only while idle, 5 ms a step; on a device it runs during
            // tasks too.
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void start() {
        MainController activity = launch();
        idleUntil(() -> !activity.apiClient.featured.isEmpty());
        print(activity.homeSections.getView(), "");
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
