/*
 * Callers call setUrl and setCallback, then submit. submit copies both fields first, so setter
 * calls made after it do not change a request already started. The worker thread opens the
 * connection and reads the body only for a 2xx code. It disconnects in a finally block, then posts
 * one Runnable to the main-looper Handler, which calls exactly one of onResponse or onError.
 */
package com.torrilin.job.api.api.get;

import android.content.Context;
import android.os.Handler;

import com.torrilin.job.api.interfaces.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET of the set URL. The request runs on its own thread; the callback runs on the main thread
 * with the body of a 2xx reply, or with the error otherwise.
 */
public class RequestJobDetail {
    private Handler handler;
    private String url;
    private Callback callback;

    public RequestJobDetail(Context context) {
        // Binding the Handler to the main looper lands every callback on the UI thread, whichever
        // thread built this object.
        handler = new Handler(context.getMainLooper());
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void submit() {
        final String url = this.url;
        final Callback callback = this.callback;
        new Thread() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        int code = connection.getResponseCode();
                        // Integer division groups codes by hundreds: 204 / 100 is 2, so the body
                        // is read; 301 / 100 is 3, so the error text is "HTTP 301".
                        if (code / 100 == 2) {
                            body = read(connection.getInputStream());
                        } else {
                            error = "HTTP " + code;
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // Any IOException while opening, connecting or reading becomes its toString as
                    // the error text, including MalformedURLException from a bad URL.
                    error = e.toString();
                }
                final String result = body;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null message picks the success path, so onResponse can receive an
                        // empty string when a 2xx reply has no body.
                        if (message == null) {
                            callback.onResponse(result);
                        } else {
                            callback.onError(message);
                        }
                    }
                });
            }
        }.start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8192-byte chunks until read returns -1 at end of stream. It then decodes all
        // bytes at once as UTF-8, so a multi-byte character split across two chunks is still
        // decoded whole.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
