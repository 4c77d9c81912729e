/*
 * Resolves an audio URL to a local file, downloading it first when it is missing. loadAudio hands
 * non-http strings and already cached files straight to the listener, and otherwise runs a
 * DownloadTask. That task's AudioCacheHandler fetches into a temp file named by the URL digest,
 * resuming with a Range request, and renames it to the .mp3 name once the byte count matches. The
 * static downloadStatus map records for each URL whether a download is running or has stopped.
 */
package com.calmetra.enote;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tormevex.etool.common.HttpHelper;
import com.tormevex.etool.common.Logger;
import com.tormevex.etool.common.task.TaskExecutor;
import com.tormevex.etool.util.DigestHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载管理
 */
public class FollowReadDownloadMgr {
    /**
     * Holds both the partial file, named by the URL digest alone, and the finished one, named
     * digest plus ".mp3".
     */
    public static final String AUDIO_PATH = "/sdcard/tatatimes/etata/audio";
    public static final int DOWNLOAD_STATUS_START = 0;
    public static final int DOWNLOAD_STATUS_STOP = 1;
    /**
     * Keyed by URL and written both by callers and by the download thread, hence the concurrent
     * map; entries are overwritten but never removed.
     */
    private static Map<String, Integer> downloadStatus = new ConcurrentHashMap<String, Integer>();

    public static boolean isAudioExist(String audioURL) {
        String path = getAudioPath(audioURL);
        File file = new File(path);
        return file.exists();
    }

    /**
     * The same URL always gives the same name, AUDIO_PATH + "/" + digest(url) + ".mp3"; the temp
     * file for it is that name without the extension.
     */
    public static String getAudioPath(String url) {
        String digest = DigestHelper.digest(url);
        return getAudioFile(digest) + ".mp3";
    }

    private static String getAudioFile(String digest) {
        return AUDIO_PATH + "/" + digest;
    }

    public static void loadAudio(String url, AudioLoadListener listener) {
        if (TextUtils.isEmpty(url))
            return;
        // Any string not starting with "http" (case-insensitive, so https counts too) is taken as
        // a local path and handed back as both path and URL.
        if (!url.toLowerCase().startsWith("http")) {
            if (listener != null)
                listener.load(url, url);
        } else {
            // When no download is needed, the listener gets the final .mp3 path without any
            // network access.
            if (needsDownload(url))
                startDownload(url, listener);
            else if (listener != null)
                listener.load(getAudioPath(url), url);
        }
    }

    /**
     * Downloads only when the final file is missing and the URL has no recorded status or status
     * 1 (DOWNLOAD_STATUS_STOP, a failed download); a running download holds status 0.
     */
    private static boolean needsDownload(String url) {
        if (isAudioExist(url))
            return false;
        Integer status = downloadStatus.get(url);
        // null is tested first because comparing a null Integer with an int would unbox it and
        // throw NullPointerException.
        return ((status == null) || (status == DOWNLOAD_STATUS_STOP));
    }

    private static void startDownload(String url, AudioLoadListener listener) {
        // Status goes to 0 before the task is queued, so a loadAudio call for the same URL
        // arriving meanwhile sees a running download and does not queue another.
        downloadStatus.put(url, DOWNLOAD_STATUS_START);
        try {
            AsyncTask asyncTask = new DownloadTask(url, listener);

            TaskExecutor.execute(
                    asyncTask, new Void[0]);
        } catch (Exception e) {
            Logger.error("fail to fetch data: ", e);
            // Marking the URL stopped lets the next loadAudio retry; the listener is not called on
            // this path.
            downloadStatus.put(url, DOWNLOAD_STATUS_STOP);
        }
    }

    public static interface AudioLoadListener {
        public void load(String audioPath, String audioUrl);

        public void fail(String why, String audioUrl);
    }

    static class DownloadTask extends AsyncTask
    {
        private final String url;

        @Override
        protected Object doInBackground(Object[] params) {
            return download((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            deliverResult((File) o);
        }

        private final AudioLoadListener listener;

        public DownloadTask(String url, AudioLoadListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        protected void onCancelled() {
        }

        /**
         * A cancelled task delivers nothing, since onCancelled is empty; otherwise null becomes a
         * fail callback and a file becomes a load callback with its absolute path.
         */
        protected void deliverResult(File file) {
            //deliver it.
            super.onPostExecute(file);
            if (isCancelled()) {
                onCancelled();
                return;
            }

            if (listener == null)
                return;

            if (file == null)
                listener.fail("video download fail", url);
            else
                listener.load(file.getAbsolutePath(), url);
        }

        protected File download(Void... args) {
            AudioCacheHandler handler = new AudioCacheHandler(url);
            return handler.startCache();
        }

    }

    static class AudioCacheHandler {
        private String url;

        public AudioCacheHandler(String url) {
            this.url = url;
        }

        /**
         * Returns the file only after the temp file is renamed to its final name. A null result or
         * an exception records DOWNLOAD_STATUS_STOP and returns null.
         */
        public File startCache() {
            File file = null;
            try {
                prepareFiles();
                file = downloadFile();
                if (file != null) {
                    //cache file completed.
                    renameTempFile();
                    // file was built from finalPath in downloadFile, so after the rename it names
                    // the finished .mp3.
                    return file;
                }
                downloadStatus.put(url, DOWNLOAD_STATUS_STOP);
            } catch (Exception e) {
                Logger.error("video download", e);
                downloadStatus.put(url, DOWNLOAD_STATUS_STOP);
            }
            return null;
        }

        private void prepareFiles() {
            // getAudioFile("") yields the directory itself; mkdirs creates it along with any
            // missing parents.
            String path = getAudioFile("");
            File file = new File(path);
            if (!file.exists())
                file.mkdirs();

            String digest = DigestHelper.digest(url);
            // The temp name has no extension, so isAudioExist never takes a partial download for a
            // finished one.
            tempPath = getAudioFile(digest);
            finalPath = getAudioFile(digest) + ".mp3";
        }

        private void renameTempFile() {
            File tmp = new File(tempPath);
            if (!tmp.exists())
                return;

            File to = new File(finalPath);
            tmp.renameTo(to);
        }

        //if failed, return null;
        //otherwise return the new file.
        private File downloadFile() throws IOException
        {
            File file = null;
            long position = 0;

            HttpGet httpGet = new HttpGet(url);
            HttpClient client = new DefaultHttpClient();
            HttpHelper.setTimeout(client, TIME_OUT);

            //set the RANGE property.
            File tmpFile = new File(tempPath);
            // Resumes 256 KiB (262144 bytes) before the end of any existing temp file, re-fetching
            // that tail: a 1,000,000-byte temp file gives bytes=737856-, and one under 262144
            // bytes gives bytes=0-.
            int rangeStart = tmpFile.exists() ? Math.max(0, ((int) tmpFile.length() - 256 * 1024)) : 0;
            httpGet.setHeader(RANGES, "bytes=" + rangeStart + "-");

            HttpResponse response = client.execute(httpGet);
            // For a partial response this counts only the remaining bytes, so adding rangeStart
            // below gives the full size; it is negative when unknown.
            contentLength = response.getEntity().getContentLength();
            // resume from the range start only when the server sent the range
            if (supportBreakPointDownload(response)) {
                // Example: a 1,200,000-byte file resumed at 737856 returns 462144 bytes, so
                // contentLength becomes 1,200,000 and writing starts at 737856; otherwise position
                // stays 0 and the body is written from the start.
                contentLength += rangeStart;
                position = rangeStart;
            }

            int statusCode = response.getStatusLine().getStatusCode();

            // Any other status gives up before the temp file is opened, so a partial file from an
            // earlier attempt is kept.
            if (!(statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT))
                return null;
            file = new File(finalPath);
            if (file.exists())
                return file;

            RandomAccessFile raf = null;
            try
            {
                raf = new RandomAccessFile(tempPath, "rw");
                raf.seek(position);
                inputStream = response.getEntity().getContent();

                byte[] buf = new byte[4096];
                int length = inputStream.read(buf);
                long timeTick = System.currentTimeMillis();
                while (length > 0)
                {
                    position += length;
                    raf.write(buf, 0, length);

                    if (System.currentTimeMillis() - timeTick > 500)
                    {
                        timeTick = System.currentTimeMillis();
                    }

                    length = inputStream.read(buf);
                }
            } finally
            {
                //close all resources.
                if (raf != null)
                    raf.close();
                if (inputStream != null)
                    inputStream.close();
            }

            long left = contentLength - position;
            // The written end must equal the expected size exactly; a short read or an unknown
            // (negative) length gives null, leaving the temp file to resume from next time.
            if (left != 0)
                file = null;
            return file;
        }

        /*
         * 获取当前的URL资源HTTP的头信息,判断是否支持断点下载的协议头.
         *
         * @param response HTTP响应的内容和状态信息
         * @return boolean true支持断点下载 false不支持断点下载
         */
        public boolean supportBreakPointDownload(HttpResponse response) {
            // && binds tighter than ||, so this is true for Accept-Ranges "bytes" with a
            // Content-Range in bytes, or for status 206. A plain 200 carries the whole body.
            Header acceptHeader = response.getFirstHeader(ACCEPT_RANGES);
            Header contentRangeHeader = response.getFirstHeader(CONTENT_RANGES);
            if (acceptHeader != null &&
                    acceptHeader.getValue() != null &&
                    acceptHeader.getValue().equalsIgnoreCase("bytes") &&
                    contentRangeHeader != null &&
                            contentRangeHeader.getValue() != null &&
                            contentRangeHeader.getValue().startsWith("bytes") ||
                    response.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT) {

                return true;
            }
            return false;
        }


        public static final String RANGES = "RANGE";
        public static final String ACCEPT_RANGES = "Accept-Ranges";
        public static final String CONTENT_RANGES = "Content-Range";
        public static final int TIME_OUT = 10000;
        private long contentLength;
        /**
         * Set by prepareFiles and needed by downloadFile and renameTempFile, so prepareFiles must
         * run first, as startCache does.
         */
        private String tempPath = null;
        private String finalPath = null;
        private InputStream inputStream = null;
    }
}
