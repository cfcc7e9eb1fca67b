/*
 * A Runnable whose mode chooses one of two jobs, and target, payload and container have different
 * types in each. Mode 0 loads weather for the saved city and posts a DeferredUpdate to the
 * FlipWidget. Any other mode shrinks a Bitmap, blurs it, and posts the result to a BlurTarget
 * through container.post.
 */
package app.sidebar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.util.CollectionUtils;
import blur.BlurTarget;
import com.weather.widget.CurrentWeather;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;
import toolbox.DeferredUpdate;
import app.util.ActivityUtil;

public final class WeatherBindTask implements Runnable {

    public final int mode;
    public final Object target, payload;
    public final ViewGroup container;

    public WeatherBindTask(Object target, Object payload, ViewGroup container, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.container = container;
    }

    @Override
    public void run() {
        switch (mode) {
            // Although listed first, this case runs only for modes other than 0.
            default:
                final BlurTarget adapter = (BlurTarget) this.target;
                final Bitmap original = (Bitmap) this.payload;
                // Shrinks the bitmap by 16 before blurring, with int truncation, so 1080x1920
                // becomes 67x120. A side shorter than 16 pixels gives 0, which Bitmap.createBitmap
                // rejects.
                final float scale = (float) 1 / 16;
                final int width = (int) (original.getWidth() * scale);
                final int height = (int) (original.getHeight() * scale);
                final Bitmap smallerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(smallerBitmap);
                canvas.scale(scale, scale);
                final Paint paint = new Paint();
                // Filtering smooths the bitmap as it is drawn at the smaller scale.
                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                canvas.drawBitmap(original, 0, 0, paint);
                final Bitmap blurred = CollectionUtils.fastBlur(smallerBitmap, 2);
                // The result is posted rather than set here, so setBlurBitmap runs from
                // container's message queue.
                container.post(() -> adapter.setBlurBitmap(blurred));
                return;

            case 0:
                final FlipWidget flipWidget = (FlipWidget) this.target;
                final String cityPath = WidgetWeatherActivity.getCityPath(WidgetWeatherActivity.getWeatherPrefs(flipWidget.getContext()));
                // With no saved city path, nothing is loaded or posted.
                if (!TextUtils.isEmpty(cityPath)) {
                    final CurrentWeather weather = (CurrentWeather) this.payload;
                    final WeatherData data = ActivityUtil.loadWeather(cityPath, weather);
                    // If loadWeather returns null, the widget is left unchanged.
                    if (data != null) {
                        // In this mode, container has to be a WeatherWidgetView.
                        flipWidget.post(new DeferredUpdate((WeatherWidgetView) container, data, weather, 1));
                    }
                }
        }
    }

}
