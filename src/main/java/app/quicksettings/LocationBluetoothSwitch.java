/*
 * Adds a tile that controls either Bluetooth (kind 0) or location (kind 1). Each kind keeps its
 * own watcher in observer: a BluetoothStateReceiver for adapter broadcasts, or a SettingsObserver
 * on the location providers setting. bind stores the icon, draws the current state and registers
 * that watcher. unbind releases it, so the two calls must come in pairs on the same Activity.
 * toggle turns the Bluetooth adapter on or off, or first asks for the connect permission. For
 * location it only opens the system location settings.
 */
package app.quicksettings;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;


import controlcenter.ToggleItem;
import app.listeners.WindowStyler;
import app.controlcenter.toggle.SettingsObserver;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.model.x.launcher.R;
import com.weather.widget.BluetoothStateReceiver;
import com.jallevia.launcher.LauncherDialogAction;
import com.jallevia.launcher.Utilities;

public final class LocationBluetoothSwitch extends ToggleItem {
   public ImageView icon;
   public final int[] iconIds;
   /**
    * Kind 0 takes the Bluetooth branch and kind 1 the location branch in the constructor, bind,
    * unbind and toggle.
    */
   public final int kind;
   /**
    * Declared as Object because it holds either a BluetoothStateReceiver or a SettingsObserver.
    * Each method casts it according to kind, so the kind and the object stored here must match.
    */
   public final Object observer;

   public LocationBluetoothSwitch(Activity activity, int kind) {
      super(activity);
      this.kind = kind;
      switch(kind) {
         case 1:
            this.iconIds = new int[]{R.drawable.switch_gps_off, R.drawable.switch_gps_on};
            this.observer = new SettingsObserver(this);
            LocationManager manager = (LocationManager)activity.getSystemService("location");
            this.title = activity.getResources().getString(R.string.switch_gpsswitch);
            break;
         default:
            this.iconIds = new int[]{R.drawable.switch_bluetooth_off, R.drawable.switch_bluetooth_on};
            this.observer = new BluetoothStateReceiver(this, 10);
            this.title = activity.getResources().getString(R.string.switch_bluetoothswitch);
      }

   }

   @Override
   public final String getTitle() {
      String result;
      switch(this.kind) {
         case 0:
            result = (String)this.title;
            break;
         default:
            result = (String)this.title;
      }

      return result;
   }

   @Override
   public final void bind(ImageView icon) {
      label29: {
         switch(this.kind) {
            case 0:
               BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
               int state;
               // A device with no Bluetooth adapter gets state 0, so the tile shows the off icon.
               if (adapter == null) {
                  state = 0;
               } else {
                  boolean enabled = adapter.isEnabled();
                  if (enabled) {
                     state = 1;
                  } else {
                     state = 0;
                  }
               }

               this.icon = icon;
               icon.setImageResource(this.iconIds[state]);
               // The receiver listens for adapter state-change broadcasts. It stays registered
               // until unbind unregisters it from the same Activity.
               if (Build.VERSION.SDK_INT >= 26) ((Activity)this.host).registerReceiver((BluetoothStateReceiver)this.observer, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), Context.RECEIVER_EXPORTED);
               else ((Activity)this.host).registerReceiver((BluetoothStateReceiver)this.observer, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
               break label29;
            default:
               this.icon = icon;
               // The location icon always starts as off here, whatever the real setting is. Any
               // later change has to come through the observer registered on the next line.
               icon.setImageResource(this.iconIds[0]);
               ((Activity)this.host).getContentResolver().registerContentObserver(Settings.Secure.getUriFor("location_providers_allowed"), false, (SettingsObserver)this.observer);
         }

         return;
      }

   }

   @Override
   public final void unbind() {
      label25: {
         switch(this.kind) {
            case 0:
               ((Activity)this.host).unregisterReceiver((BluetoothStateReceiver)this.observer);
               break label25;
            default:
               if ((SettingsObserver)this.observer != null) {
                  ((Activity)this.host).getContentResolver().unregisterContentObserver((SettingsObserver)this.observer);
               }
         }

      }
   }

   @Override
   public final void toggle() {
      // newState starts at 1, so both a missing adapter and a disabled one target on. Only an
      // enabled adapter sets the target to 0.
      byte newState = 1;
      KeyEvent.Callback host = this.host;
      byte targetState;
      switch(this.kind) {
         case 0:
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
               targetState = newState;
            } else {
               boolean enabled = adapter.isEnabled();
               if (enabled) {
                  newState = 0;
               }

               targetState = newState;
            }

            // The adapter is fetched again. When it is null, nothing changes and the state field
            // is left as it was.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
               boolean atLeastU = Utilities.ATLEAST_U;
               // Ask for the Bluetooth permission first when it is still missing
               if (WindowStyler.permissionCheckEnabled && ((Activity)host).checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != 0) {
                  // The dialog is built only on Marshmallow or later. Its positive button runs
                  // LauncherDialogAction with kind 5. On this path the adapter is neither enabled
                  // nor disabled.
                  if (Utilities.ATLEAST_MARSHMALLOW) {
                     MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder((Activity)host);
                     builder.setTitle(R.string.access_bluetooth_permission_tip).setPositiveButton(R.string.got_it, new LauncherDialogAction(this, 5)).setNegativeButton(R.string.later, null);
                     Drawable background = builder.getBackground();
                     if (background instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable)background).setCornerSize(((Activity)host).getResources().getDimension(R.dimen.card_round_corner));
                     }

                     builder.show();
                  }
               } else if (targetState == 1) {
                  bluetoothAdapter.enable();
               } else {
                  bluetoothAdapter.disable();
               }

               // The state field is set to the target whenever an adapter exists, on the
               // permission path as well as the enable/disable path.
               this.state = targetState;
            }
            break;
         default:
            // A location toggle leaves the state field and the icon unchanged. It only launches
            // the system location source settings screen in a new task.
            Intent intent = new Intent();
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            // The location switch only opens settings and never changes state itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Activity)host).startActivity(intent);
      }
   }
}
