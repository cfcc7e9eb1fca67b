/*
 * Adds a quick-settings tile for the device-wide automatic sync flag kept by ContentResolver. bind
 * reads the flag, keeps the given ImageView and shows the matching icon. toggle shows a hint toast
 * the first time, sets the flag to the opposite value, and updates both the icon and the inherited
 * state field. bind has to run before toggle, because toggle draws on the icon that bind stored.
 */
package app.quicksettings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.Toast;

import controlcenter.ToggleItem;
import prefs.PrefsManager;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

public final class AutoSyncSwitch extends ToggleItem {
   public ImageView icon;
   /**
    * Index 0 is the off icon and index 1 the on icon. bind and toggle both turn the sync flag into
    * 0 or 1 and use that number as the index here.
    */
   public final int[] iconIds = new int[]{R.drawable.switch_sync_off, R.drawable.switch_sync_on};

   public AutoSyncSwitch(Activity activity) {
      super(activity);
      this.title = activity.getResources().getString(R.string.switch_autosyncswitch);
   }

   @Override
   public final String getTitle() {
      return (String)this.title;
   }

   @Override
   public final void bind(ImageView icon) {
      this.icon = icon;
      boolean syncEnabled = ContentResolver.getMasterSyncAutomatically();
      byte value;
      if (syncEnabled) {
         value = 1;
      } else {
         value = 0;
      }

      int state = value;
      icon.setImageResource(this.iconIds[state]);
   }

   @Override
   public final void unbind() {
   }

   @Override
   public final void toggle() {
      Uri mUri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
      Activity activity = (Activity)this.host;
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
      // The hint appears while the preference is missing or true. The write below sets it to
      // false, so later taps skip the toast.
      if (preferences.getBoolean("pref_first_AUTOSYNC", true)) {
         Toast.makeText(activity, "Auto sync data to your phone's cloud account", 1).show();
         PrefsManager.getInstance(activity).putBoolean(PrefsManager.getPrefsName(activity), "pref_first_AUTOSYNC", false);
      }

      boolean syncEnabled = ContentResolver.getMasterSyncAutomatically();
      byte value;
      // The new state is the opposite of the current flag. With sync on, the state becomes 0, the
      // flag is set to false and the off icon is shown.
      if (!syncEnabled) {
         value = 1;
      } else {
         value = 0;
      }

      int state = value;
      ContentResolver.setMasterSyncAutomatically(state == 1);
      this.icon.setImageResource(this.iconIds[state]);
      this.state = state;
   }
}
