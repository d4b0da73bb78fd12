package base;

import android.view.View;

import player.PlayerActivity;

import lorrevel.trax.android.R;
import lorrevel.trax.android.views.LoadingView;

/**
 * Base of the activity's panels: finds their views, and each panel's loading view (id loading
 * inside the panel's view).
 */
public abstract class BaseController<T extends PlayerActivity> {
    public final T activity;
    public LoadingView loadingIndicator;

    public BaseController(T activity) {
        this.activity = activity;
        // getView runs here, before a subclass's own fields are set, so it may rely only on
        // activity.
        View view = getView();
        if (view != null) {
            // loadingIndicator stays null when the panel has no view at construction.
            loadingIndicator = view.findViewById(R.id.loading);
        }
    }

    public abstract View getView();

    public <V extends View> V findView(int id) {
        // Searches the whole activity, not just this panel's view.
        return activity.findViewById(id);
    }

    public boolean isReady() {
        return getView() != null;
    }

    public boolean isActive() {
        View view = getView();
        return view != null && view.isShown();
    }

    public String getString(int id) {
        return activity.getString(id);
    }
}
