package androidx.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaMetadata;
import android.util.Log;
import android.widget.EditText;

import dialogs.ListCallback;
import dialogs.PlaylistItem;
import dialogs.TextInputCallback;
import http.FormBody;
import net.HttpClient;

/**
 * Logging, download and dialog helpers; an instance of kind 0 is the audio service's state (what
 * its session last reported), and a holds the text prompt.
 */
public final class c_2 {
    public static final c_2 a = new c_2(1);
    public static int m;

    public final int kind;
    public MediaMetadata metadata;
    public long position;
    public long duration = -1;

    public c_2(int kind) {
        this.kind = kind;
    }

    public static void j(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Downloads url (a null body sends a GET) into the file, reporting progress; a progress
     * callback that returns true stops the download and removes the file.
     */
    public static void n(String url, FormBody body, File to, b_2 progress) throws IOException {
        HttpURLConnection connection = new HttpClient().open(url, body);
        int max = connection.getContentLength();
        int done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(to)) {
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
                done += count;
                if (progress != null && progress.n(done, max)) {
                    throw new IOException("download cancelled");
                }
            }
        } catch (IOException e) {
            to.delete();
            throw e;
        }
    }

    // OK runs onAction, cancel (button or back) runs onCancel; a null text leaves that button out
    public static void h(Context context, String message, String okText, String cancelText, final ListCallback callback) {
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
    public static void y(Context context, final List<PlaylistItem> items, String title, final ListCallback callback) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            PlaylistItem item = items.get(i);
            names[i] = Boolean.TRUE.equals(item.saved) ? item.name + " \u2713" : item.name;
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
    public void b(Context context, String title, String prefill, final TextInputCallback callback) {
        final EditText input = new EditText(context);
        input.setText(prefill);
        new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onInput(input.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
