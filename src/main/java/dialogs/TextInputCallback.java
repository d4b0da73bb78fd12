package dialogs;

/**
 * Receives the text typed into a prompt.
 */
public abstract class TextInputCallback {
    /**
     * Called only on OK, with the text as typed, possibly empty.
     */
    public abstract void onInput(String text);
}
