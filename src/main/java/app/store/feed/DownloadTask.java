/*
 * Downloads one file from a URL into a destination folder in the background, shows progress on the
 * theme download activity's button, and unzips the result into a per-theme folder when done. The
 * constructor resolves the URL and the target file. doInBackground streams the data through
 * copyStream into a ProgressFileOutputStream, whose writes add to downloaded and call
 * publishUpdate, which feeds onProgressUpdate on the UI thread. The button's state is set to 1
 * before the transfer and to 2 afterwards. A file already on disk whose size matches the content
 * length is not fetched again.
 */
package app.store.feed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.io.UnzipTask;

import com.welrovan.theme.store.ThemeDownloadActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import app.util.ActivityUtil;

/**
 * Async task for downloading file from a URL to the local storage
 */
public final class DownloadTask extends AsyncTask<Void, Integer, Long> {

    /**
     * Content length reported by the connection, or -1 when it is unknown; it is the divisor for
     * progress and is compared with the copied byte count.
     */
    public int fileLength;
    /**
     * Kept as a field so the catch in doInBackground can tell whether writing had started before
     * the failure.
     */
    public ProgressFileOutputStream output;
    public Context context;

    /**
     * the theme download activity
     */
    public final ThemeDownloadActivity activity;
    public final File file;
    public final URL url;

    /**
     * Running total of bytes written, increased by ProgressFileOutputStream on each write and
     * published as the single progress value.
     */
    public int downloaded = 0;

    public DownloadTask(ThemeDownloadActivity act, final String surl,String destinationDir,
                 Context context1) {
        super();
        this.activity = act;
        if (context1 != null) {
            this.context = context1;
        }

        if (!(new File(ActivityUtil.themeDir).exists())) {
            new File(destinationDir).mkdir();
        }

        URL url1;
        File file1;
        try {
            url1 = new URL(surl);
            // The file keeps the last segment of the URL path, so a path ending in
            // /themes/pack.zip gives pack.zip inside destinationDir. A malformed URL leaves both
            // url and file null, and doInBackground then ends in its catch and returns 0.
            String fileName = new File(url1.getFile()).getName();
            file1 = new File(destinationDir, fileName);
            url1.getFile();
        } catch (Exception e) {
            url1=null;
            file1=null;
            e.printStackTrace();
        }
        this.url = url1;
        this.file = file1;

    }

    @Override
    public final void onPreExecute() {
        if (activity.downloadButton != null) {
            activity.downloadButton.state = 1;
            activity.downloadButton.postInvalidate();
        }
    }

    @Override
    public final Long doInBackground(Void... strings) {
        long bytesTransferred = 0;
        try {
            URLConnection connection = url.openConnection();
            if (connection == null || file == null) {
                return bytesTransferred;
            }
            fileLength = connection.getContentLength();

            // A file already on disk whose available byte count equals the content length counts
            // as finished: nothing is downloaded, 0 is returned, and onPostExecute still unzips
            // it.
            if (file.exists()) {
                long tempfile;
                if (file.exists()) {
                    FileInputStream stream = new FileInputStream(file);
                    tempfile = stream.available();
                    stream.close();
                } else {
                    tempfile = 0;
                }
                if (tempfile == fileLength) {
                    file.getName();
                    return bytesTransferred;
                }
            }

            output = new ProgressFileOutputStream(this,file);

            // This two-value update carries the length in KiB and is ignored by onProgressUpdate,
            // which only acts on single-value arrays.
            publishProgress(0, fileLength / 1024);

            bytesTransferred = copyStream(connection.getInputStream(), output);
            // A short copy with a known length deletes the partial file, so onPostExecute finds no
            // file and skips unzipping; when the length is -1, any byte count is kept.
            if (bytesTransferred != fileLength && fileLength != -1) {
                Log.e("DownLoaderTaskUtil", "Download incomplete bytesCopied=" +
                        bytesTransferred + ", length" + fileLength);
                file.delete();
            }

            output.close();

        } catch (Exception e) {
            e.printStackTrace();
            // The file is removed on failure only when the output stream had already been opened;
            // a failure before that leaves an existing file alone.
            if (output != null) {
                file.delete();
            }
        }

        return bytesTransferred;
    }

    /**
     * Static bridge that lets ProgressFileOutputStream call publishProgress, which AsyncTask makes
     * protected, from outside the task.
     */
    public static void publishUpdate(DownloadTask task, Integer[] values) {
        task.publishProgress(values);
    }

    /**
     * Copies data from an InputStream object to an OutputStream object.
     *
     * @param inputStream         InputStream to read from
     * @param fileOutputStream Stream to write to
     * @return the number of bytes copied
     */
    public static int copyStream(InputStream inputStream, ProgressFileOutputStream fileOutputStream) {
        final int BUFFER_SIZE = 1024 * 8;
        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream inputStream1 = new BufferedInputStream(inputStream, BUFFER_SIZE);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                fileOutputStream, BUFFER_SIZE);

        int bytesCopied = 0;
        try {
            int bytesRead;

            // Each chunk of up to 8 KiB goes through the buffered stream, and writes of a full
            // buffer's size pass straight to the progress stream, so progress updates arrive about
            // every 8 KiB.
            while ((bytesRead = inputStream1.read(buffer, 0, BUFFER_SIZE)) != -1) {
                bufferedOutputStream.write(buffer, 0, bytesRead);
                bytesCopied += bytesRead;
            }
            bufferedOutputStream.flush();

            return bytesCopied;

        } catch (Exception e) {
            // On a read or write error the bytes counted so far are returned, and the caller sees
            // this as a short copy.
            e.printStackTrace();
            return bytesCopied;
        } finally {
            // Closing the buffered output stream also closes the wrapped ProgressFileOutputStream.
            try {
                bufferedOutputStream.close();
                inputStream1.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        if (activity.downloadButton != null && values.length == 1 && fileLength != 0) {
            // Percent from cumulative bytes: 512000 downloaded of 1024000 gives 512000*100/1024000
            // = 50. The long multiply keeps large files from overflowing int, and the zero check
            // avoids dividing by zero.
            activity.downloadButton.progress = (int) (values[0] * 100L / fileLength);
            activity.downloadButton.postInvalidate();
        }
    }

    @Override
    public final void onPostExecute(Long result) {
        activity.downloadButton.state = 2;
        activity.downloadButton.postInvalidate();
        if (!isCancelled() && file != null && file.exists()) {

            String uri = file.getPath();
            String fileName = file.getName();

            // Extracts into themeDir plus the part of the name before the first dot, so pack.zip
            // unzips into themeDir followed by pack/.
            String []fileNames = fileName.split("\\.");
            String destinationPath = null;
            if(fileNames[0] != null) {
                destinationPath = ActivityUtil.themeDir + fileNames[0] + "/";
            }

            UnzipTask unzip = new UnzipTask(context, uri, destinationPath);
            unzip.execute();
        }
    }
}
