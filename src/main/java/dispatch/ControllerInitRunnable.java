/*
 * Holds every argument for the static factory e.a. When run, it calls the factory with this
 * controller, stores the result in controller.b and then calls f on it. Any Throwable from
 * creation or from f goes to controller.e as a stack-trace string, so run never throws.
 */
package dispatch;

import android.content.Context;
import android.util.Log;

import com.ironsource.k3_2;
import com.ironsource.q2_2;
import com.ironsource.s3_2;
import com.ironsource.sdk.controller.e;
import com.ironsource.uc;

public final class ControllerInitRunnable implements Runnable {
  public final e controller;
  public final Context context;
  public final q2_2 settings;
  public final uc sdkConfig;
  public final k3_2 downloadConfig;
  public final int retryCount;
  public final s3_2 storage;
  public final String url;
  public final String html;
  public final String baseUrl;

  public ControllerInitRunnable(e controller, Context context, q2_2 settings,
      uc sdkConfig, k3_2 downloadConfig, int retryCount, s3_2 storage,
      String url, String html, String baseUrl) {
    this.controller = controller;
    this.context = context;
    this.settings = settings;
    this.sdkConfig = sdkConfig;
    this.downloadConfig = downloadConfig;
    this.retryCount = retryCount;
    this.storage = storage;
    this.url = url;
    this.html = html;
    this.baseUrl = baseUrl;
  }

  @Override
  public void run() {
    try {
      controller.b = e.a(controller, context, settings,
          sdkConfig, downloadConfig, retryCount, storage, url, html, baseUrl);
      // f is called only after the assignment, so controller.b already holds the new object when f
      // runs. If e.a throws, controller.b keeps its previous value.
      controller.b.f();
    } catch (Throwable e) {
      controller.e(Log.getStackTraceString(e));
    }
  }
}
