/*
 * Adds a tile that controls mobile data (kind 0) or the ringer mode (kind 1). The constructor
 * picks the icons, an ActionReceiver and the system manager for the kind. bind draws the state
 * returned by getState and registers the receiver for connectivity or ringer-mode broadcasts, and
 * unbind unregisters it. toggle switches mobile data through a reflective call, falling back to a
 * settings screen, or steps the ringer through three modes after checking Do Not Disturb access.
 * getState reads the live value from the manager instead of trusting the stored state.
 */
package app.quicksettings;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;


import java.lang.reflect.Method;

import app.clicks.ActionReceiver;
import controlcenter.ToggleItem;

import com.model.x.launcher.R;

public final class MobileDataRingerSwitch extends ToggleItem {
   public ImageView icon;
   /**
    * The ringer icons are indexed by state: 0 silent, 1 normal, 2 vibrate. The data icons are 0
    * off and 1 on.
    */
   public final int[] iconIds;
   public final int kind;
   public final BroadcastReceiver receiver;
   /**
    * Holds an AudioManager for the ringer kind or a ConnectivityManager for the data kind.
    * getState and toggle cast it according to kind.
    */
   public final Object manager;

   public MobileDataRingerSwitch(Activity activity, int kind) {
      super(activity);
      this.kind = kind;
      switch(kind) {
         case 1:
            this.iconIds = new int[]{R.drawable.switch_ringer_off_vibrate_off, R.drawable.switch_ringer_on_vibrate_off, R.drawable.switch_ringer_off_vibrate_on};
            this.receiver = new ActionReceiver(this, 5);
            this.manager = (AudioManager)activity.getSystemService("audio");
            this.title = activity.getResources().getString(R.string.switch_soundswitch);
            break;
         default:
            this.iconIds = new int[]{R.drawable.switch_network_off, R.drawable.switch_network_on};
            this.receiver = new ActionReceiver(this, 4);
            this.manager = (ConnectivityManager)activity.getSystemService("connectivity");
            this.title = activity.getResources().getString(R.string.switch_apnswitch);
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
      label21: {
         switch(this.kind) {
            case 0:
               this.icon = icon;
               int state = this.getState();
               icon.setImageResource(this.iconIds[state]);
               // The receiver is registered as exported. Every bind needs a matching
               // unbind, or the Activity leaks the receiver.
               if (Build.VERSION.SDK_INT >= 26) ((Activity)this.host).registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), Context.RECEIVER_EXPORTED);
               else ((Activity)this.host).registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
               break label21;
            default:
               this.icon = icon;
               int currentState = this.getState();
               icon.setImageResource(this.iconIds[currentState]);
               if (Build.VERSION.SDK_INT >= 26) ((Activity)this.host).registerReceiver(this.receiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"), Context.RECEIVER_EXPORTED);
               else ((Activity)this.host).registerReceiver(this.receiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
         }

         return;
      }

   }

   @Override
   public final void unbind() {
      switch(this.kind) {
         case 0:
            ((Activity)this.host).unregisterReceiver((BroadcastReceiver)this.receiver);
            break;
         default:
            ((Activity)this.host).unregisterReceiver((BroadcastReceiver)this.receiver);
      }

   }

   @Override
   public final void toggle() {
      label147: {
         KeyEvent.Callback host = this.host;
         switch(this.kind) {
            case 0:
               // The target flips between 0 and 1. getState returns 0 when its reflective read
               // fails, so a failed read always targets on.
               int currentState = this.getState();
               byte newState;
               if (currentState == 1) {
                  newState = 0;
               } else {
                  newState = 1;
               }

               Context context = (Activity)host;
               // This path gets its own ConnectivityManager from the host instead of using the
               // manager field.
               ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");

               // Hidden API, reached by reflection; falls back to the settings screen
               try {
                  Class managerClass = connectivityManager.getClass();
                  Class booleanType = Boolean.TYPE;
                  Method setMobileDataEnabledMethod = managerClass.getMethod("setMobileDataEnabled", booleanType);
                  // The target is boxed into a Boolean for the reflective call. Any failure,
                  // including a missing method, prints the stack trace and opens the data roaming
                  // settings. The state field is never updated on this path.
                  setMobileDataEnabledMethod.invoke(connectivityManager, new Object[]{newState == 1});
               } catch (Exception e) {
                  e.printStackTrace();
                  context.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
               }
               break label147;
            default:
               int ringerState = this.getState();
               Activity activity = (Activity)host;
               NotificationManager notificationManager = (NotificationManager)activity.getSystemService("notification");
               // From API 24, changing the ringer mode requires notification policy access.
               // Without it the tile opens that settings screen and shows a toast, and leaves the
               // ringer and the state field untouched.
               if (Build.VERSION.SDK_INT >= 24 && !notificationManager.isNotificationPolicyAccessGranted()) {
                  activity.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                  Toast.makeText(activity, "Please allow Do Not Disturb Access permission for this Launcher!", 1).show();
               } else {
                  // The ringer cycles silent (0) to normal (1) to vibrate (2) and back to silent.
                  // For example, ringerState 2 gives (2 + 1) % 3 = 0, which is silent.
                  int nextState = (ringerState + 1) % 3;
                  AudioManager audioManager = (AudioManager)this.manager;
                  switch(nextState) {
                     case 0:
                        // Ringer modes follow AudioManager: 0 is silent, 2 normal, 1 vibrate.
                        // setVibrateSetting with type 0 (ringer) turns vibration off with 0 and on
                        // with 1.
                        audioManager.setRingerMode(0);
                        audioManager.setVibrateSetting(0, 0);
                        break;
                     case 1:
                        audioManager.setRingerMode(2);
                        break;
                     case 2:
                        audioManager.setRingerMode(1);
                        audioManager.setVibrateSetting(0, 1);
                        break;
                  }

                  this.state = nextState;
               }
         }

         return;
      }

   }

   public final int getState() {
      int mode;
      int state;
      label150: {
         switch(this.kind) {
            case 0:
               state = 0;

               try {
                  // If the mobile data setting cannot be read, the exception is caught and the
                  // state stays 0.
                  state = ((Boolean)this.manager.getClass().getMethod("getMobileDataEnabled").invoke(this.manager)) ? 1 : 0;
                  break;
               } catch (Exception e) {
                  e.printStackTrace();
               }
               break;
            default:
               AudioManager audioManager = (AudioManager)this.manager;
               // Maps the ringer mode to an icon index. Normal (2) gives 1, vibrate (1) gives 2
               // and silent (0) gives 0.
               if (audioManager.getRingerMode() == 2) {
                  mode = 1;
                  break label150;
               }

               if (audioManager.getRingerMode() == 1) {
                  mode = 2;
                  break label150;
               }

               if (audioManager.getRingerMode() == 0) {
                  mode = 0;
                  break label150;
               }

               // If the manager reports any other mode, the last stored state is returned.
               mode = this.state;
               return mode;
         }

         return state;
      }

      state = mode;
      return state;
   }
}
