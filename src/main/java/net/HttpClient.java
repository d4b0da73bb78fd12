/*
 * Wraps HttpURLConnection for text requests and file downloads. open makes the connection, sends
 * any form body and turns an HTTP error status into an IOException. get and post then read the
 * whole reply as UTF-8 text, while download streams the reply into a file. A user agent is sent
 * only when the client was built from an api.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import api.BaseApi;
import http.FormBody;
import tasks.Callback;

/**
 * Plain HTTP GET, form POST and download, sending the api's user agent where the api is known.
 */
public final class HttpClient {
    public String userAgent;

    public HttpClient() {
    }

    public HttpClient(BaseApi api) {
        this.userAgent = api.getUserAgent();
    }

    public String get(String url) throws IOException {
        return read(open(url, null));
    }

    public String post(String url, FormBody body) throws IOException {
        return read(open(url, body));
    }

    // a null body sends a GET
    public HttpURLConnection open(String url, FormBody body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        if (body != null) {
            // Turning on output makes the connection a POST, and the body is written as UTF-8 form
            // text.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the status code sends the request. Any status of 400 or above is thrown as an
        // IOException naming the code and url, so get and post read only successful replies.
        int code = connection.getResponseCode();
        if (code >= 400) {
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection;
    }

    /**
     * Downloads url (a null body sends a GET) into the file, reporting progress; a progress
     * callback that returns true stops the download and removes the file.
     */
    public static void download(String url, FormBody body, File to, Callback progress) throws IOException {
        // The fresh client has no user agent, so downloads send none. A failure here comes before
        // the file is opened.
        HttpURLConnection connection = new HttpClient().open(url, body);
        // getContentLength gives -1 when the server sends no length, so max may be -1.
        int max = connection.getContentLength();
        int done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(to)) {
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
                done += count;
                // Progress is reported after every chunk. The cancel exception falls into the
                // catch below like any read or write failure.
                if (progress != null && progress.onProgress(done, max)) {
                    throw new IOException("download cancelled");
                }
            }
        } catch (IOException e) {
            // Any failure, a cancel included, deletes the partial file and is passed on to the
            // caller.
            to.delete();
            throw e;
        }
    }

    private static String read(HttpURLConnection connection) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(bytes);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
