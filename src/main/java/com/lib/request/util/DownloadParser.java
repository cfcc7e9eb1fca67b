/*
 * Writes an OkHttp response body to disk while reporting progress to every registered callback,
 * then unpacks it if the content type says zip, and reports success. Any IOException propagates to
 * the caller after the opened streams are closed, and in that case no callback's onSuc runs.
 */
package com.lib.request.util;

import android.text.TextUtils;

import com.lib.request.PrefUtils;
import com.lib.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class DownloadParser {

  public static void downloadFile(File file,
      ResponseBody downloadBuilder,
      ArrayList<Request.DownloadCallback> downloadCallbacks) throws
      IOException {

    InputStream is = null;
    OutputStream os = null;
    File finalfl = file;
    try {
      file.getParentFile().mkdirs();
      boolean isZip = false;
      String type = downloadBuilder.contentType().type();
      String subtype = downloadBuilder.contentType().subtype();
      if (TextUtils.equals(type, "zip") || TextUtils.equals(subtype, "zip")) {
        isZip = true;
        // A zip body is saved beside the requested path with .zip appended, so /data/a becomes
        // /data/a.zip.
        finalfl = new File(file.getAbsolutePath() + ".zip");
      }
      if (!finalfl.exists()) {
        finalfl.createNewFile();
      }
      byte[] buf = new byte[1024 * 4];
      long max = downloadBuilder.contentLength();

      is = downloadBuilder.byteStream();
      os = new FileOutputStream(finalfl);

      long id = 0;
      int length;
      long lastTime = 0;
      while ((length = is.read(buf)) != -1) {
        os.write(buf, 0, length);
        id += length;
        long now = System.currentTimeMillis();
        // Progress is throttled to one report per 300 ms. lastTime starts at 0, so the first chunk
        // always reports, and reaching max forces a final report. If the length is unknown (-1),
        // only the time check fires.
        if (now - lastTime > 300L || id == max) {
          for (int i = 0; i < downloadCallbacks.size(); i++) {
            downloadCallbacks.get(i).onProgress(id, max);
          }
          lastTime = now;
        }
      }
      os.flush();
      if (isZip) {
        // Unzipping happens before success is reported, so a failure here skips every onSuc.
        PrefUtils.Companion.unzip(finalfl);
      }
      for (int i = 0; i < downloadCallbacks.size(); i++) {
        downloadCallbacks.get(i).onSuc();
      }
    } finally {
      if (is != null) {
        is.close();
      }
      if (os != null) {
        os.close();
      }
    }
  }



}
