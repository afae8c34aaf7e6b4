/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads its requests one after the other on a background thread once started; listeners hear on the main thread. */
public class DownloadQueue {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean started;

    public synchronized void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                download(what, request, listener);
            }
        };
        if (started) executor.execute(task);
        else waiting.add(task);
    }

    public synchronized void start() {
        started = true;
        for (Runnable task : waiting) executor.execute(task);
        waiting.clear();
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) {
        final File file = new File(request.folder, request.fileName);
        File temp = new File(request.folder, request.fileName + ".nohttp");
        try {
            if (file.exists()) {
                if (!request.isDeleteOld) {
                    handler.post(new Runnable() {
                        public void run() {
                            listener.onFinish(what, file.getAbsolutePath());
                        }
                    });
                    return;
                }
                file.delete();
            }
            long range = request.isRange && temp.exists() ? temp.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(request.method.name());
            if (range > 0) connection.setRequestProperty("Range", "bytes=" + range + "-");
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) throw new IOException("HTTP " + code);
            if (code == 200) range = 0;
            final boolean resume = range > 0;
            final long rangeSize = range;
            long length = connection.getContentLengthLong();
            final long allCount = length < 0 ? 0 : range + length;
            final Headers headers = new Headers();
            headers.putAll(connection.getHeaderFields());
            handler.post(new Runnable() {
                public void run() {
                    listener.onStart(what, resume, rangeSize, headers, allCount);
                }
            });
            new File(request.folder).mkdirs();
            long count = range;
            long begin = System.nanoTime();
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, resume)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    count += n;
                    final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long fileCount = count;
                        final long speed = (count - range) * 1000 / Math.max(1, (System.nanoTime() - begin) / 1000000);
                        handler.post(new Runnable() {
                            public void run() {
                                listener.onProgress(what, progress, fileCount, speed);
                            }
                        });
                    }
                }
            }
            if (!temp.renameTo(file)) throw new IOException("cannot write " + file);
            handler.post(new Runnable() {
                public void run() {
                    listener.onFinish(what, file.getAbsolutePath());
                }
            });
        } catch (final Exception e) {
            final Exception error = e instanceof MalformedURLException ? new URLError(e)
                    : e instanceof UnknownHostException ? new UnKnownHostError(e)
                    : e instanceof SocketTimeoutException ? new TimeoutError(e)
                    : new NetworkError(e);
            handler.post(new Runnable() {
                public void run() {
                    listener.onDownloadError(what, error);
                }
            });
        }
    }
}
