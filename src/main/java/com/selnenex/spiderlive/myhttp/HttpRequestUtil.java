/*
 * send runs request on a new thread, and non-2xx statuses are turned into IOExceptions, so they
 * reach onFailure like network errors. request decides the encoding once for the whole map: a
 * single File value sends everything through writeMultipart, otherwise the fields become a
 * URL-encoded form. readAll drains both file contents and the response body into memory.
 */
package com.selnenex.spiderlive.myhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends form fields (multipart when a value is a File) to ConstantParser.HTTP_URI + path off the
 * main thread and reports the body or the failure on the main thread. Null values are left out.
 */
public class HttpRequestUtil {
    /**
     * Separates multipart parts. It appears both in the Content-Type header and in writeMultipart,
     * so both uses must stay in step.
     */
    private static final String BOUNDARY = "----SpiderLiveFormBoundary";

    public static void send(Context context, final HttpRequest.HttpMethod method, String path,
                            final Map<String, Object> params, final HttpCallBack callBack) {
        // path is appended unchanged, with no separator added between it and HTTP_URI.
        final String url = ConstantParser.HTTP_URI + path;
        // Bound to the main looper, so the callbacks run on the UI thread whatever thread send is
        // called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The enum constant's name, for example POST, is used as the HTTP verb, so it
                    // must be one that HttpURLConnection accepts.
                    final String body = request(method.name(), url, params);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    // Only IOExceptions reach onFailure, including the ones request throws for
                    // non-2xx statuses; the callback gets their toString text.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread and blocks until the whole response has been read.
     */
    private static String request(String method, String url, Map<String, Object> params) throws IOException {
        boolean multipart = false;
        // A single File anywhere switches the whole body to multipart; |= keeps the flag true once
        // it is set.
        for (Object value : params.values()) {
            multipart |= value instanceof File;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // Output is enabled for every method and a body is always written, so an empty map
            // still sends an empty form or just the closing boundary.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", multipart
                    ? "multipart/form-data; boundary=" + BOUNDARY
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            // Opening the output stream connects, so the method and headers must already be set
            // above.
            OutputStream out = connection.getOutputStream();
            if (multipart) {
                writeMultipart(out, params);
            } else {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    // The & goes only between fields. For example, a=1 and b="x y" give a=1&b=x+y,
                    // with the field order set by the map's iteration.
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Closing the stream ends the request body before the status is read.
            out.close();
            int status = connection.getResponseCode();
            // Integer division keeps only the status class: 200..299 pass, while 404 gives 4 and
            // throws.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " " + url);
            }
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        } finally {
            // Runs on every exit, errors included, so the connection is released either way.
            connection.disconnect();
        }
    }

    /**
     * Each non-null entry becomes one part: a boundary line, a Content-Disposition header (plus
     * filename and type for files), a blank line, the content, then CRLF.
     */
    private static void writeMultipart(OutputStream out, Map<String, Object> params) throws IOException {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            StringBuilder head = new StringBuilder("--").append(BOUNDARY)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
            // Only File values carry a filename and octet-stream type; any other value is sent as
            // its String.valueOf text.
            if (value instanceof File) {
                head.append("; filename=\"").append(((File) value).getName())
                        .append("\"\r\nContent-Type: application/octet-stream");
            }
            out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (value instanceof File) {
                // The whole file is read into memory before it is written out.
                InputStream in = new FileInputStream((File) value);
                try {
                    out.write(readAll(in));
                } finally {
                    in.close();
                }
            } else {
                out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The last boundary ends with an extra --, which marks the end of the body.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Copies the stream to the end in 8 KB chunks; closing the stream is left to the caller.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }
}
