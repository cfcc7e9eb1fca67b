/*
 * Serves two roles from one class. Built with three views, it is a view binding whose root is the
 * first view. Built from an adapter, an app entry and a context, it handles popup menu actions.
 * The three Object fields hold whichever set the constructor received, so each role casts them
 * back. onAction is only valid on instances made by the three-argument adapter constructor;
 * getRoot is only valid on instances made by the view constructor.
 */
package app.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.example.search.SearchActivity;
import com.model.x.launcher.R;

import app.listeners.AppUtils;
import app.listeners.WindowStyler;
import app.search.model.AppInfo2;
import app.popup.PopupActionListener;

import app.search2.RecentAppsAdapter;

public final class PopupCallback implements ViewBinding, PopupActionListener {
    // Either the binding's views or a popup action's app info, context and adapter
    public final Object holder;
    public final Object context;
    public final Object host;

    /**
     * Binding constructor: the root layout goes into holder, and the two text views go into
     * context and host.
     */
    public PopupCallback(RelativeLayout rootView, TextView contextView, TextView hostView) {
        this.holder = rootView;
        this.context = contextView;
        this.host = hostView;
    }

    @Override
    public View getRoot() {
        // Casting holder back to RelativeLayout only works for instances built by the view
        // constructor; otherwise the cast throws ClassCastException.
        return (RelativeLayout) this.holder;
    }

    @Override
    public void onAction(int actionId) {
        AppInfo2 appInfo = (AppInfo2) holder;
        String packageName = appInfo.packageName;
        RecentAppsAdapter adapter = (RecentAppsAdapter) this.host;
        Context ctx = (Context) this.context;
        Toast toast;

        // Each broadcast action name is built from ctx's package name, but the receiving package
        // comes from the adapter's own context. For a context whose package is "p", action 100
        // sends "p.ACTION_SEND_TO_DESKTOP".
        switch (actionId) {
            case 100: {
                // An entry whose intent has no component cannot be sent, so the method returns
                // without a toast.
                ComponentName component = appInfo.intent.getComponent();
                if (component != null) {
                    Intent intent = new Intent();
                    intent.setAction(ctx.getPackageName() + ".ACTION_SEND_TO_DESKTOP");
                    // The component is sent as its toString() text here, whereas action 103 puts
                    // the ComponentName object itself into the extra.
                    intent.putExtra("componentName", component.toString()).setPackage(adapter.context.getPackageName());
                    ctx.sendBroadcast(intent);
                    // Duration 0 is Toast.LENGTH_SHORT. The toast is only built here and is shown
                    // after the switch.
                    toast = Toast.makeText(adapter.context, R.string.send_to_desktop_success, 0);
                    break;
                } else {
                    return;
                }
            }
            case 101: {
                // Prefers the entry's own package name and falls back to the package of the
                // intent's component. If neither exists, nothing happens.
                if (packageName != null) {
                    AppUtils.openAppDetailsSettings(ctx, packageName);
                } else if (appInfo.intent != null && appInfo.intent.getComponent() != null && appInfo.intent.getComponent().getPackageName() != null) {
                    AppUtils.openAppDetailsSettings(ctx, appInfo.intent.getComponent().getPackageName());
                }
                return;
            }
            case 102: {
                if (packageName != null) {
                    Uri uri = Uri.parse("package:" + packageName);
                    // Uninstall goes through ACTION_DELETE with a "package:" URI. When there is no
                    // package name, the fallback opens the app details settings for the
                    // component's package instead of uninstalling.
                    WindowStyler.startActivitySafely(ctx,
                            new Intent(Intent.ACTION_DELETE, uri));
                } else if (appInfo.intent != null && appInfo.intent.getComponent() != null && appInfo.intent.getComponent().getPackageName() != null) {
                    AppUtils.openAppDetailsSettings(ctx, appInfo.intent.getComponent().getPackageName());
                }
                return;
            }
            case 103: {
                ComponentName component = appInfo.intent.getComponent();
                // Requires both a component and a SearchActivity context, because the search
                // screen is finished after the broadcast. Any other context, or a missing
                // component, gives an "Error" toast instead.
                if (component != null && (ctx instanceof SearchActivity searchActivity)) {
                    Intent intent = new Intent();
                    intent.setAction(ctx.getPackageName() + ".ACTION_PISITIONING");
                    intent.putExtra("componentName", component).setPackage(adapter.context.getPackageName());
                    ctx.sendBroadcast(intent);
                    searchActivity.finish();
                } else {
                    Toast.makeText(ctx, "Error", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                return;
        }

        // Shows the send-to-desktop toast
        toast.show();
    }

    /**
     * Popup-action constructor; the adapter, app entry and context are stored in host, holder and
     * context, the fields onAction casts.
     */
    public PopupCallback(RecentAppsAdapter adapter, AppInfo2 appInfo, Context context) {
        this.host = adapter;
        this.holder = appInfo;
        this.context = context;
    }
}
