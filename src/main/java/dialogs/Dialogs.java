/*
 * Builds and shows AlertDialogs that report the user's answer through a callback rather than a
 * return value. showMessage and showChooser call ListCallback's onAction, onSelected or onCancel.
 * askText calls TextInputCallback only when OK is pressed.
 */
package dialogs;

import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The app's dialogs: a message, a chooser of playlists and a text prompt.
 */
public final class Dialogs {
    // OK runs onAction, cancel (button or back) runs onCancel; a null text leaves that button out
    public static void showMessage(Context context, String message, String okText, String cancelText, final ListCallback callback) {
        // The cancel listener fires on back or on a touch outside, not when a button is pressed,
        // so the negative button below calls onCancel itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAction();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                });
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCancel();
                }
            });
        }
        builder.show();
    }

    // lists the items, marking those saved; a pick gives its id to onSelected
    public static void showChooser(Context context, final List<PlaylistItem> items, String title, final ListCallback callback) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            PlaylistItem item = items.get(i);
            // Boolean.TRUE.equals treats a null saved as not saved. Saved rows get a check mark
            // after the name, as in "Mix ✓".
            names[i] = Boolean.TRUE.equals(item.saved) ? item.name + " \u2713" : item.name;
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index, and it matches items because names was built in
                        // the same order.
                        callback.onSelected(items.get(which).id);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    // asks for a line of text, prefilled; OK hands it to onInput
    public static void askText(Context context, String title, String prefill, final TextInputCallback callback) {
        final EditText input = new EditText(context);
        input.setText(prefill);
        new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when OK is pressed, so edits made in the dialog are
                        // included. Cancel just closes the dialog without a callback.
                        callback.onInput(input.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
