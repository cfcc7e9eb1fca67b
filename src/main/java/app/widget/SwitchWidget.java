/*
 * Quick-settings widget built on BaseWidget with four buttons in its container: wifi, vibrate,
 * brightness and more. vibrateButton is bound to a MobileDataRingerSwitch and brightnessButton to
 * a BrightnessSwitchHelper. The wifi icon follows WifiObserved: it is set from the current state
 * on attach and updated through onWifiStatusChange until detach removes the listener. onMeasure
 * makes the container square and sizes every button to half its side.
 */
package app.widget;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.model.x.launcher.R;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.util.WifiObserved;

import app.blur.BlurWallpaperProvider;
import app.quicksettings.BrightnessSwitchHelper;
import app.quicksettings.MobileDataRingerSwitch;

public final class SwitchWidget extends BaseWidget implements WifiObserved.WifiObserver {
    public ImageView wifiButton;

    public MobileDataRingerSwitch vibrateToggle;
    public BrightnessSwitchHelper brightnessToggle;

    public ImageView vibrateButton;
    public ImageView brightnessButton;
    public ViewGroup switchContainer;
    public ImageView moreButton;

    public SwitchWidget(Context context) {
        super(context);
    }

    @Override
    public String getWidgetName() {
        return getResources().getString(R.string.switch_widget);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The buttons are inflated into the container made by super.initViews, so the findViewById
        // calls below find them inside it.
        LayoutInflater.from(launcher).inflate(R.layout.switch_ios_widget, widgetContainer, true);
        switchContainer = (ViewGroup) findViewById(R.id.switch_container);

        wifiButton = (ImageView) findViewById(R.id.switch_wifi);
        vibrateButton = (ImageView) findViewById(R.id.switch_vibrate);
        brightnessButton = (ImageView) findViewById(R.id.switch_brightness);
        moreButton = (ImageView) findViewById(R.id.switch_more);

        // On ATLEAST_T devices the container gets a fixed background colour instead of the blurred
        // wallpaper drawable.
        if (Utilities.ATLEAST_T) {
            widgetContainer.setBackgroundColor(0x30ffffff);
        } else {
            float radius = getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
            BlurWallpaperProvider blurWallpaperProvider = launcher.mBlurWallpaperProvider;
            BlurDrawable blurDrawable = new BlurDrawable(blurWallpaperProvider, radius, 1);
            widgetContainer.setBackgroundDrawable(blurDrawable);
        }
        moreButton.setOnClickListener(new DispatchClickListener(this, 0));
        wifiButton.setOnClickListener(new ActionClickListener(this, 0));

        vibrateToggle = new MobileDataRingerSwitch(launcher, 1);
        vibrateToggle.bind(vibrateButton);
        vibrateButton.setOnClickListener(new ClickDispatcher(this, 2));

        brightnessToggle = new BrightnessSwitchHelper(launcher, 0);
        brightnessToggle.bind(brightnessButton);
        brightnessButton.setOnClickListener(new ClickHandler(this, 1));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers first and then reads the current status, so the icon is right even if no
        // change event arrives while attached.
        WifiObserved.getWifiObserved(launcher).addListener(this);

        if (WifiObserved.getWifiObserved(launcher).getWifiStatus()
                == WifiManager.WIFI_STATE_ENABLED) {
            wifiButton.setImageResource(R.drawable.switch_wifi_on);
        } else {
            wifiButton.setImageResource(R.drawable.switch_wifi_off);
        }
    }

    @Override
    public void onWifiStatusChange(int status) {
        // Any status other than WIFI_STATE_ENABLED, including WIFI_STATE_ENABLING, shows the off
        // icon.
        wifiButton.setImageResource(status == WifiManager.WIFI_STATE_ENABLED
                ? R.drawable.switch_wifi_on : R.drawable.switch_wifi_off);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WifiObserved.getWifiObserved(launcher).removeListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These are the container params that BaseWidget.onMeasure has just written.
        ViewGroup.LayoutParams contParams = widgetContainer.getLayoutParams();

        // Walk up at most six ancestors looking for the cell layout params
        ViewGroup.LayoutParams lp = getLayoutParams();
        View tempParent = this;
        for (int i = 0; i < 6; i++) {
            if (lp instanceof CellLayout.LayoutParams) {
                break;
            }
            tempParent = (ViewGroup) tempParent.getParent();
            if (tempParent == null) {
                break;
            }
            lp = tempParent.getLayoutParams();
        }
        int w = Math.min(contParams.width, contParams.height);
        int h = w;
        // The explicit span fields win over the cell layout params. For example, width 600, span 4
        // and container width 520 give 600 / 4 * 2 - 80 = 220; height 700 with vertical span 2
        // gives 700, so the side is 220.
        if (cellHSpan > 0 && cellVSpan > 0) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec) / cellHSpan * 2
                    - (MeasureSpec.getSize(widthMeasureSpec) - contParams.width);

            w = Math.min(contParams.height / cellVSpan * 2, maxWidth);
            h = w;
        } else if (lp instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams params = (CellLayout.LayoutParams) lp;
            h = (contParams.height / params.cellVSpan) * 2;
            w = (contParams.width / params.cellHSpan) * 2;
            w = Math.min(h, w);
            h = w;
        }


        contParams.height = h;
        contParams.width = w;

        int widthMeasure = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        widgetContainer.measure(widthMeasure, heightMeasure);

        // Each button is half the square minus the switch container's top padding; for example, h
        // 220 and padding 10 give 100.
        int buttonSize = (int) (.5f * h) - switchContainer.getPaddingTop();
        widthMeasure = MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY);
        // Every button is measured square, with the same exact spec for width and height.
        wifiButton.measure(widthMeasure, widthMeasure);
        vibrateButton.measure(widthMeasure, widthMeasure);
        brightnessButton.measure(widthMeasure, widthMeasure);
        moreButton.measure(widthMeasure, widthMeasure);

        // The same size is stored in each button's params so later layout passes keep it.
        ViewGroup.LayoutParams wifLp = wifiButton.getLayoutParams();
        wifLp.height = buttonSize;
        wifLp.width = buttonSize;

        ViewGroup.LayoutParams musLp = vibrateButton.getLayoutParams();
        musLp.height = buttonSize;
        musLp.width = buttonSize;

        musLp = brightnessButton.getLayoutParams();
        musLp.height = buttonSize;
        musLp.width = buttonSize;

        musLp = moreButton.getLayoutParams();
        musLp.height = buttonSize;
        musLp.width = buttonSize;

        widthMeasure = MeasureSpec.makeMeasureSpec((int) (h), MeasureSpec.EXACTLY);
        // The switch container is measured square at h in both directions. Its params below record
        // w by h, which are equal after the branches above.
        switchContainer.measure(widthMeasure, widthMeasure);


        ViewGroup.LayoutParams params = switchContainer.getLayoutParams();
        params.height = h;
        params.width = w;
    }
}
