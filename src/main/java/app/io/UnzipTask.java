/*
 * Runs as an AsyncTask: doInBackground extracts the entries of the zip at zipPath under
 * destinationPath and returns the number of bytes written, then onPostExecute, on the main thread,
 * broadcasts ACTION_INSTALLED_THEME to this app's own receivers. ProgressOutputStream is handed
 * this task so it can report through notifyProgress, since publishProgress is protected.
 */
package app.io;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded theme zip into its theme folder off the main thread, then tells the theme
 * lists that a theme was installed.
 */
public class UnzipTask extends AsyncTask<Void, Integer, Long> {
    public static final String ACTION_INSTALLED_THEME = "com.welrovan.themeaction_installed_theme";

    private final Context context;
    private final String zipPath;
    private final String destinationPath;
    /** Bytes written so far, counted by {@link ProgressOutputStream}. */
    public int progress;

    public UnzipTask(Context context, String zipPath, String destinationPath) {
        this.context = context;
        this.zipPath = zipPath;
        this.destinationPath = destinationPath;
    }

    /** Lets ProgressOutputStream call the protected publishProgress. */
    public static void notifyProgress(UnzipTask task, Integer[] values) {
        task.publishProgress(values);
    }

    @Override
    protected Long doInBackground(Void... params) {
        // A missing path ends the task with 0 bytes; onPostExecute still runs and sends the
        // broadcast.
        if (zipPath == null || destinationPath == null) {
            return 0L;
        }
        File destination = new File(destinationPath);
        long written = 0;
        byte[] buffer = new byte[8192];
        // The theme folder is made only for a zip that opens: a failed download installs nothing.
        try (ZipFile zip = new ZipFile(zipPath)) {
            destination.mkdirs();
            // The trailing separator makes the prefix test exact: with root "/t/theme/", an entry
            // "../theme2/a.png" resolves to "/t/theme2/a.png" and is skipped, though it shares the
            // text "/t/theme".
            String root = destination.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destination, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made for each file because a zip need not list a directory
                // entry before its files, or at all.
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = zip.getInputStream(entry);
                     ProgressOutputStream out = new ProgressOutputStream(this, target, 0)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        // written totals the bytes over all entries; on an IOException the bytes
                        // counted before it are returned and the remaining entries are not
                        // extracted.
                        written += n;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return written;
    }

    @Override
    protected void onPostExecute(Long result) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_INSTALLED_THEME);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
