/*
 * Receives the outcome of adding a widget from the configuration sheet and records it only if it
 * matches the pending id. The photo-select action reads widget_id and records type 8087; any other
 * action reads the standard app widget id extra and records type 8091. On a match, the id is
 * appended to the sheet's lists, the list is saved and the sheet is notified. On a mismatch, a
 * positive pending id is released from the app widget host.
 */
package com.jallevia.widget.flip;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.rahmen.PhotoWidget;

public final class WidgetActionReceiver extends BroadcastReceiver {

    public final FlipWidgetConfigBottomSheet sheet;

    public WidgetActionReceiver(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int photoWidgetState = PhotoWidget.state;
        if (TextUtils.equals(action, "com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO")) {
            // A missing extra reads as -1, so it matches only when the pending id is also -1.
            if (intent.getIntExtra("widget_id", -1) != FlipWidgetConfigBottomSheet.getPendingWidgetId(sheet)) {
                if (FlipWidgetConfigBottomSheet.getPendingWidgetId(sheet) > 0) {
                    sheet.appWidgetHost.deleteAppWidgetId(FlipWidgetConfigBottomSheet.getPendingWidgetId(sheet));
                }
            } else {
                FlipWidgetConfigBottomSheet.getWidgetIds(sheet).add(FlipWidgetConfigBottomSheet.getPendingWidgetId(sheet));
                FlipWidgetConfigBottomSheet.getWidgetTypes(sheet).add(8087);
                FlipWidgetView.saveWidgets(context, FlipWidgetConfigBottomSheet.getWidgetTypes(sheet), FlipWidgetConfigBottomSheet.getWidgetIds(sheet),
                        FlipWidgetConfigBottomSheet.getConfigId(sheet));
                FlipWidgetConfigBottomSheet.notifyWidgetsChanged(sheet);
            }
        } else {
            if (intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) != FlipWidgetConfigBottomSheet.getPendingWidgetId(sheet)) {
                if (FlipWidgetConfigBottomSheet.getPendingWidgetId(sheet) > 0) {
                    sheet.appWidgetHost.deleteAppWidgetId(FlipWidgetConfigBottomSheet.getPendingWidgetId(sheet));
                }
            } else {
                FlipWidgetConfigBottomSheet.getWidgetIds(sheet).add(FlipWidgetConfigBottomSheet.getPendingWidgetId(sheet));
                FlipWidgetConfigBottomSheet.getWidgetTypes(sheet).add(8091);
                FlipWidgetView.saveWidgets(context, FlipWidgetConfigBottomSheet.getWidgetTypes(sheet), FlipWidgetConfigBottomSheet.getWidgetIds(sheet),
                        FlipWidgetConfigBottomSheet.getConfigId(sheet));
                FlipWidgetConfigBottomSheet.notifyWidgetsChanged(sheet);
            }
        }
        // The reset runs on every path; -10 is not positive, so a later mismatch deletes nothing.
        FlipWidgetConfigBottomSheet.setPendingWidgetId(sheet, -10);
    }
}
