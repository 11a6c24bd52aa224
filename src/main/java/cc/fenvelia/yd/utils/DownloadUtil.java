/*
 * Streams one HTTP response into a file under external storage on an OkHttp worker thread and
 * reports progress, success or failure by posting to the main looper. download starts an
 * asynchronous call and keeps it in the shared call field, which callDownload cancels. A later
 * download replaces that field, so cancelling affects only the newest call.
 */
package cc.fenvelia.yd.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件(新版本安装包)到外部存储的 saveDir 目录, 回调在主线程(调用方在回调里直接更新弹框)
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    private Call call;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public void download(String url, String saveDir, OnDownloadListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).build();
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also lands here, and skipping it means a cancel produces no
                // listener callback at all.
                if (!call.isCanceled()) {
                    mainHandler.post(listener::onDownloadFailed);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body is reported as a failure before any file is
                // touched.
                if (!response.isSuccessful() || body == null) {
                    mainHandler.post(listener::onDownloadFailed);
                    return;
                }
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                File file = new File(dir, getNameFromUrl(url));
                // Progress is the bytes read as a percentage of Content-Length. For example, a
                // total of 5000 and a sum of 2048 give 2048*100/5000 = 40.
                byte[] buf = new byte[2048];
                long total = body.contentLength();
                long sum = 0;
                // Starts at -1 so the first computed percentage, even 0, is posted. After that, a
                // post happens only when the whole-number percentage changes, so there are at most
                // 101 posts.
                int posted = -1;
                try (InputStream is = body.byteStream()) {
                    // A failure to create the directory is raised as an IOException, so it goes
                    // through the same cleanup and failure path.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("mkdirs " + dir);
                    }
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // contentLength() is -1 when the length is unknown, and then no
                            // progress is posted, only success or failure.
                            if (total > 0) {
                                int progress = (int) (sum * 100 / total);
                                if (progress != posted) {
                                    posted = progress;
                                    mainHandler.post(() -> listener.onDownloading(progress));
                                }
                            }
                        }
                        fos.flush();
                    }
                    // Posted only after try-with-resources has flushed and closed the output
                    // stream.
                    mainHandler.post(() -> listener.onDownloadSuccess(file));
                } catch (IOException e) {
                    // Removes any partial file. A read error after a cancel stays silent because
                    // isCanceled() is then true.
                    file.delete();
                    if (!call.isCanceled()) {
                        mainHandler.post(listener::onDownloadFailed);
                    }
                }
            }
        });
    }

    /**
     * 取消当前下载
     */
    public void callDownload() {
        if (call != null) {
            call.cancel();
        }
    }

    private String getNameFromUrl(String url) {
        // For example, a/b/app.apk?v=2 is split at the first '?' into a/b/app.apk, and then
        // app.apk after the last '/' is kept.
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * All three methods run on the main thread, through the handler posts in download.
     */
    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
