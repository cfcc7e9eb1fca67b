/*
 * Shares one content observer type between two tiles, choosing by kind. Both branches read the
 * state again from the tile's getState instead of using the change notification itself. Callbacks
 * run on the Handler passed to the constructor.
 */
package app.quicksettings;

import android.database.ContentObserver;
import android.os.Handler;

import controlcenter.ToggleItem;

/**
 * Refreshes a switch icon when the watched setting changes: kind 0 a RotationAirplaneSwitch, any
 * other kind a BrightnessSwitchHelper.
 */
public final class SwitchContentObserver extends ContentObserver {
   public final int kind;
   public final ToggleItem item;

   public SwitchContentObserver(ToggleItem item, Handler handler, int kind) {
      super(handler);
      this.kind = kind;
      this.item = item;
   }

   @Override
   public final void onChange(boolean selfChange) {
      label43: {
         switch(this.kind) {
            case 0:
               // The icon drawn is the one whose index equals the state read from settings. A
               // state below 0 or above 3 draws nothing.
               RotationAirplaneSwitch mapper = (RotationAirplaneSwitch)this.item;
               int state = mapper.getState();
               switch(state) {
                  case 0:
                     mapper.icon.setImageResource(mapper.iconIds[0]);
                     return;
                  case 1:
                     mapper.icon.setImageResource(mapper.iconIds[1]);
                     return;
                  case 2:
                     mapper.icon.setImageResource(mapper.iconIds[2]);
                     return;
                  case 3:
                     mapper.icon.setImageResource(mapper.iconIds[3]);
                     return;
                  default:
                     return;
               }
            default:
               super.onChange(selfChange);
               BrightnessSwitchHelper target = (BrightnessSwitchHelper)this.item;
               int currentState = target.getState();
               // The brightness icon can still be null, for example before the tile is bound. In
               // that case the redraw is skipped.
               if (target.icon == null) {
                  break label43;
               }

               target.icon.setImageResource(target.iconIds[currentState]);
         }

         return;
      }

   }
}
