/*
 * Binds the update installer panel's root view, cancel button, progress bar and two text labels
 * from the activity layout into fields inherited from BasePanel.
 */
package app.ellatix;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import panels.BasePanel;
import player.PlayerActivity;

import lorrevel.trax.android.R;

public final class UpdateInstallerPanel extends BasePanel<PlayerActivity> {
    @Override
    public final View getView() {
        return findView(R.id.updateInstallerPanel);
    }

    public UpdateInstallerPanel(PlayerActivity playerActivity) {
        super(playerActivity);

        // The views are looked up once, at construction, and kept in the inherited fields for
        // later updates.
        this.cancelButton = findView(R.id.btnUpdateInstallerCancel);
        this.progressBar = (ProgressBar) findView(R.id.barUpdateInstallerProgress);

        this.infoText = (TextView) findView(R.id.txtUpdateInstallerInfo);
        this.valueText = (TextView) findView(R.id.txtUpdateInstallerValue);
    }
}
