/*
 * Background task that downloads an image from an http URL, decodes it to a Bitmap and saves it
 * under a name taken from the URL path. Back on the main thread, it sets the bitmap on the
 * ImageView held by imageViewRef. On a network or decode failure it shows a short toast on the
 * main thread and the result stays null. The caller must set imageViewRef before the task
 * finishes, or the bitmap is not shown anywhere.
 */
package app.store.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.Toast;

import com.model.x.launcher.R;

import app.util3.CommonUtils;
import app.io.FavoriteSync;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

public final class ImageDownloadTask extends AsyncTask {
    public final Context context;
    public WeakReference imageViewRef;

    public ImageDownloadTask(Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        Bitmap bitmap = null;

        // Only the first argument is used, and the params array must be a String[].
        String url = ((String[]) objects)[0];


        Uri uri = Uri.parse(url);

        String scheme = uri.getScheme();
        // Only the http scheme leads to a download; any other scheme, including https, returns
        // null without touching the network.
        if (scheme.equals("http")) {

            String path = uri.getPath();
            int start = path.lastIndexOf(".");
            int end = path.lastIndexOf("/") + 1;

            // Trims the path to its last segment without the extension. For example, /img/abc.jpg
            // gives end 5 and start 8, so the path becomes abc and the file name abc.png. With no
            // dot, start is -1, so the full path is kept.
            if (end <= start) {
                path = path.substring(end, start);
            }

            String imageFileName = path + ".png";
            try {
                Pair<InputStream, HttpURLConnection> streamAndConnection = FavoriteSync
                        .openUriStream(context, uri);
                inputStream = streamAndConnection.first;
                httpURLConnection = streamAndConnection.second;
                bitmap = BitmapFactory.decodeStream(inputStream);
                FavoriteSync.saveBitmap(bitmap, imageFileName);
            } catch (Exception e) {
                // toasts need a looper, so show it on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            } finally {
                // Runs on both success and failure; the connection stays null if opening the
                // stream threw, hence the null check before disconnecting.
                CommonUtils.closeQuietly(inputStream);
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        return bitmap;
    }

    @Override
    public void onPostExecute(Object b) {
        Bitmap bitmap = (Bitmap) b;
        // The weak reference lets the view be collected while the download runs; if it was
        // collected, the bitmap is simply dropped.
        if (imageViewRef != null && imageViewRef.get() != null) {
            ImageView imageView = (ImageView) imageViewRef.get();
            imageView.setImageBitmap(bitmap);
        }
    }
}
