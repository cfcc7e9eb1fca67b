/*
 * Builds the views of the launcher's own widgets from the type code a type-5 row stores.
 * createView maps each type constant to its view class and passes the row's item id to the
 * constructors that take one. It records type and id on views that extend LauncherKKWidgetHostView
 * and tags the view with its LauncherAppWidgetInfo. A type it does not list yields null, so every
 * caller has to handle a missing view.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.widget.FrameLayout;

import app.clicks.IosClock4x2Widget;
import app.clicks.IosClock4x4Widget;
import app.clicks.IosClockWidget;
import app.freestyle.ItemCallback;
import app.rahmen.PhotoWidget;
import app.weather.view.WeatherWidgetHostView;
import app.weather.view.WeekWeatherWidgetView;
import app.widget.CalendarWidget;
import app.widget.CalendarWidget2;
import app.widget.DigitalClockWidget;
import app.widget.DigitalClockWidget3;
import app.widget.GalleryWidget;
import app.widget.NotifyControlWidget;
import app.widget.PhotoWidget2;
import app.widget.ResizableDigitalClockWidget;
import app.widget.SwitchWidget;
import app.widget.WeatherClockWidget;
import app.widget2.BatteryWidgetView;
import com.jallevia.widget.clock.ClockView;
import com.jallevia.widget.flip.FlipWidgetView;

/**
 * Creates the launcher's own widgets. A widget is saved with its type in the appWidgetId column
 * and its own item id; the type picks the view class.
 */
public class LauncherKKWidgetHost {
    /**
     * Type codes stored in the appWidgetId column of type-5 rows. A stored code that createView
     * does not list gets no view, so changing a value here strands rows saved with the old one.
     */
    public static final int TYPE_IOS_CLOCK = 8001;
    public static final int TYPE_IOS_CLOCK_4X2 = 8002;
    public static final int TYPE_IOS_CLOCK_4X4 = 8003;
    public static final int TYPE_DIGITAL_CLOCK = 8010;
    public static final int TYPE_DIGITAL_CLOCK_3 = 8011;
    public static final int TYPE_RESIZABLE_DIGITAL_CLOCK = 8012;
    public static final int TYPE_CALENDAR = 8020;
    public static final int TYPE_CALENDAR_2 = 8021;
    public static final int TYPE_FRAME = 8030;
    public static final int TYPE_GALLERY = 8040;
    public static final int TYPE_RANDOM_PHOTOS = 8041;
    public static final int TYPE_WEATHER = 8050;
    public static final int TYPE_WEATHER_CLOCK = 8051;
    public static final int TYPE_WEATHER_WEEK = 8052;
    public static final int TYPE_BATTERY = 8060;
    public static final int TYPE_SWITCH = 8061;
    public static final int TYPE_NOTIFY_CONTROL = 8062;
    public static final int TYPE_SEARCH = 8081;
    public static final int TYPE_PHOTO_FRAME = 8087;
    public static final int TYPE_FLIP = 8089;
    public static final int TYPE_CLOCK = 8090;
    public static final int TYPE_FREE_STYLE = 8091;
    public static final int TYPE_PARALLAX_WALLPAPER = 8092;

    private final Context mContext;

    public LauncherKKWidgetHost(Context context) {
        mContext = context;
    }

    /**
     * The view of a launcher widget of the given type; id is the widget's item id. Returns null
     * for an unknown type.
     */
    public FrameLayout createView(Context context, int type, LauncherAppWidgetInfo info, int id) {
        // Views are built with the context passed to this call, not with the one the host was
        // constructed with.
        FrameLayout view;
        switch (type) {
            case TYPE_IOS_CLOCK:
                view = new IosClockWidget(context);
                break;
            case TYPE_IOS_CLOCK_4X2:
                view = new IosClock4x2Widget(context);
                break;
            case TYPE_IOS_CLOCK_4X4:
                view = new IosClock4x4Widget(context);
                break;
            case TYPE_DIGITAL_CLOCK:
                view = new DigitalClockWidget(context);
                break;
            case TYPE_DIGITAL_CLOCK_3:
                view = new DigitalClockWidget3(context);
                break;
            case TYPE_RESIZABLE_DIGITAL_CLOCK:
                view = new ResizableDigitalClockWidget(context);
                break;
            case TYPE_CALENDAR:
                view = new CalendarWidget(context);
                break;
            case TYPE_CALENDAR_2:
                view = new CalendarWidget2(context);
                break;
            case TYPE_FRAME:
                // Frame, gallery, random photos, photo frame, flip and free style receive the
                // row's item id (its _id, not the type code) as well as the context; the other
                // types take only the context, so two widgets of one of those types get no id to
                // tell them apart.
                view = new framewidget.FrameWidgetView(context, id);
                break;
            case TYPE_GALLERY:
                view = new GalleryWidget(context, id);
                break;
            case TYPE_RANDOM_PHOTOS:
                view = new PhotoWidget2(context, id);
                break;
            case TYPE_WEATHER:
                view = new WeatherWidgetHostView(context);
                break;
            case TYPE_WEATHER_CLOCK:
                view = new WeatherClockWidget(context);
                break;
            case TYPE_WEATHER_WEEK:
                view = new WeekWeatherWidgetView(context);
                break;
            case TYPE_BATTERY:
                view = new BatteryWidgetView(context);
                break;
            case TYPE_SWITCH:
                view = new SwitchWidget(context);
                break;
            case TYPE_NOTIFY_CONTROL:
                view = new NotifyControlWidget(context);
                break;
            case TYPE_SEARCH:
                view = new app.search3.ClockWidget(context);
                break;
            case TYPE_PHOTO_FRAME:
                view = new PhotoWidget(context, id);
                break;
            case TYPE_FLIP:
                view = new FlipWidgetView(context, id, 0);
                break;
            case TYPE_CLOCK:
                // The clock is built without XML attributes.
                view = new ClockView(context, null);
                break;
            case TYPE_FREE_STYLE:
                view = new ItemCallback(context, id);
                break;
            case TYPE_PARALLAX_WALLPAPER:
                // This type casts the context to Launcher, so it can be created only with the
                // Launcher activity as context; it uses the same view class as TYPE_WEATHER_CLOCK.
                view = new WeatherClockWidget((Launcher) context);
                break;
            default:
                // Unknown type: no view is made and info is not tagged.
                return null;
        }
        // Views of any other class get neither type nor id recorded here.
        if (view instanceof LauncherKKWidgetHostView) {
            ((LauncherKKWidgetHostView) view).mWidgetType = type;
            ((LauncherKKWidgetHostView) view).mWidgetId = id;
        }
        // The info becomes the view's tag only when one is given; a null info leaves the tag
        // unset.
        if (info != null) {
            view.setTag(info);
        }
        return view;
    }
}
