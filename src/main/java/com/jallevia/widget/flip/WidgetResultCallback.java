/*
 * Handles the result of an activity launched to add a widget for the sheet. A cancel releases the
 * returned id from the app widget host when that id is positive. An OK result appends the id with
 * type 0, saves the list and notifies the sheet. Other result codes do nothing.
 */
package com.jallevia.widget.flip;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class WidgetResultCallback implements ActivityResultCallback<ActivityResult> {

    public final FlipWidgetConfigBottomSheet sheet;

    public WidgetResultCallback(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        final int resultCode = result.getResultCode();
        final Intent intent = result.getData();
        // With no result intent or no id extra, the id is -1, and a cancel then leaves the host
        // untouched.
        int appWidgetId = intent != null ? intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
        if (resultCode == Activity.RESULT_CANCELED) {
            if (appWidgetId > 0) {
                sheet.appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            FlipWidgetConfigBottomSheet.getWidgetIds(sheet).add(appWidgetId);
            // Type 0 makes reloadPages build this page through the app widget host, because only
            // positive types go to photoHost.
            FlipWidgetConfigBottomSheet.getWidgetTypes(sheet).add(0);
            FlipWidgetView.saveWidgets(FlipWidgetConfigBottomSheet.getSheetContext(sheet), FlipWidgetConfigBottomSheet.getWidgetTypes(sheet), FlipWidgetConfigBottomSheet.getWidgetIds(sheet),
                    FlipWidgetConfigBottomSheet.getConfigId(sheet));
            FlipWidgetConfigBottomSheet.notifyWidgetsChanged(sheet);
        }
    }
}
