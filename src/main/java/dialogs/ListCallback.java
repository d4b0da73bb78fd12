package dialogs;

/**
 * Answers of a list or message dialog; each does nothing unless overridden.
 */
public abstract class ListCallback {
    /**
     * id is the chosen PlaylistItem's id.
     */
    public void onSelected(String id) {
    }

    public void onAction() {
    }

    public void onCancel() {
    }
}
