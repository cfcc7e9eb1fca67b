/*
 * Adds a tile for airplane mode (kind 0) or auto-rotate (kind 1), both kept in Settings.System.
 * bind draws the value from getState and registers a watcher: an AirplaneModeReceiver for
 * airplane-mode broadcasts, or a SwitchContentObserver on accelerometer_rotation. unbind releases
 * that watcher. toggle reads getState and passes the opposite value to setState, which writes the
 * setting and the inherited state field. Auto-rotate changes only when canToggle allows it.
 */
package app.quicksettings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;


import controlcenter.ToggleItem;

import com.model.x.launcher.R;
import com.weather.widget.AirplaneModeReceiver;

public final class RotationAirplaneSwitch extends ToggleItem {
   public ImageView icon;
   public final int[] iconIds;
   /**
    * Holds the AirplaneModeReceiver or the SwitchContentObserver, depending on kind, and each
    * method casts it to match. Only the rotation kind reassigns it.
    */
   public Object observer;
   public final int kind;

   public RotationAirplaneSwitch(Activity activity, int kind) {
      super(activity);
      this.kind = kind;
      switch(kind) {
         case 1:
            this.iconIds = new int[]{R.drawable.switch_auto_rotate_off, R.drawable.switch_auto_rotate_on};
            // The rotation observer is created here, and unbind clears it to null. A bind
            // after an unbind creates it again before registering.
            this.observer = new SwitchContentObserver(this, new Handler(), 0);
            this.title = activity.getResources().getString(R.string.switch_tiltlockswitch);
            break;
         default:
            this.iconIds = new int[]{R.drawable.switch_air_off, R.drawable.switch_air_on};
            this.observer = new AirplaneModeReceiver(this, 6);
            this.title = activity.getResources().getString(R.string.switch_airplaneswitch);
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
      label22: {
         switch(this.kind) {
            case 0:
               this.icon = icon;
               int state = this.getState();
               icon.setImageResource(this.iconIds[state]);
               // The receiver is registered as exported. It is only released in unbind.
               if (Build.VERSION.SDK_INT >= 26) ((Activity)this.host).registerReceiver((AirplaneModeReceiver)this.observer, new IntentFilter("android.intent.action.AIRPLANE_MODE"), Context.RECEIVER_EXPORTED);
               else ((Activity)this.host).registerReceiver((AirplaneModeReceiver)this.observer, new IntentFilter("android.intent.action.AIRPLANE_MODE"));
               break label22;
            default:
               this.icon = icon;
               int currentState = this.getState();
               icon.setImageResource(this.iconIds[currentState]);
               // The observer is registered with descendants included. Its kind 0 handler redraws
               // this tile by calling getState.
               if (this.observer == null) {
                  this.observer = new SwitchContentObserver(this, new Handler(), 0);
               }
               ((Activity)this.host).getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, (SwitchContentObserver)this.observer);
         }

         return;
      }

   }

   @Override
   public final void unbind() {
      switch(this.kind) {
         case 0:
            ((Activity)this.host).unregisterReceiver((AirplaneModeReceiver)this.observer);
            break;
         default:
            if ((SwitchContentObserver)this.observer != null) {
               ((Activity)this.host).getContentResolver().unregisterContentObserver((SwitchContentObserver)this.observer);
               this.observer = null;
            }
      }

   }

   @Override
   public final void toggle() {
      switch(this.kind) {
         case 0:
            // Only states 0 and 1 flip. Any other value parsed from the airplane setting leaves
            // everything unchanged.
            int state = this.getState();
            switch(state) {
               case 0:
                  this.setState(1);
                  break;
               case 1:
                  this.setState(0);
                  break;
            }
            break;
         default:
            // Rotation changes only when the inherited canToggle returns true.
            if (this.canToggle()) {
               int currentState = this.getState();
               switch(currentState) {
                  case 0:
                     this.setState(1);
                     break;
                  case 1:
                     this.setState(0);
                     break;
               }
            }
      }

   }

   public final int getState() {
      int state;
      switch(this.kind) {
         case 0:
            int airplaneMode = 0;
            ContentResolver contentResolver = ((Activity)this.host).getContentResolver();

            try {
               // The setting is read as a string. If it is missing, parseInt(null) throws
               // NumberFormatException, which is swallowed, so the result is 0.
               airplaneMode = Integer.parseInt(Settings.System.getString(contentResolver, "airplane_mode_on"));
            } catch (NumberFormatException e) {
            }

            return airplaneMode;
         default:
            try {
               ContentResolver resolver = ((Activity)this.host).getContentResolver();
               // If the setting is missing, the stack trace is printed and the result is 1, which
               // shows auto-rotate as on.
               state = Settings.System.getInt(resolver, "accelerometer_rotation");
            } catch (Settings.SettingNotFoundException e) {
               e.printStackTrace();
               state = 1;
            }
      }

      return state;
   }

   public final void setState(int newState) {
      label31:
      switch(this.kind) {
         case 0:
            // The state field is written before the setting and the broadcast, so it holds
            // newState even if the broadcast fails.
            this.state = newState;
            Context activity = (Activity)this.host;
            Settings.System.putInt(activity.getContentResolver(), "airplane_mode_on", newState);
            // The state extra is true only when airplane mode is being switched on.
            Intent intent = (new Intent("android.intent.action.AIRPLANE_MODE")).putExtra("state", newState == 1);

            try {
               activity.sendBroadcast(intent);
            } catch (Exception e) {
               // If sending the broadcast throws, the wireless settings screen opens in a new task
               // instead.
               activity.startActivity((new Intent("android.settings.WIRELESS_SETTINGS")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            break label31;
         default:
            Context context = (Activity)this.host;
            if (newState == 1) {
               // Keep the current rotation as the user rotation
               WindowManager windowManager = (WindowManager)context.getSystemService("window");
               int rotation = windowManager.getDefaultDisplay().getRotation();
               // For example, a display turned to landscape at rotation 1 stores 1 as
               // user_rotation before auto-rotate is enabled.
               Settings.System.putInt(context.getContentResolver(), "user_rotation", rotation);
            }

            ContentResolver resolver = context.getContentResolver();
            byte enabled;
            // Only a newState of 1 enables accelerometer rotation. Any other value writes 0.
            if (newState == 1) {
               enabled = 1;
            } else {
               enabled = 0;
            }

            Settings.System.putInt(resolver, "accelerometer_rotation", enabled);
            this.state = newState;
            break;
      }

   }
}
