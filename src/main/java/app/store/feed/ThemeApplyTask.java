/*
 * Runnable whose constructor picks the job: applying the theme at pos in a MineIconPackView, or
 * setting a LocationBluetoothSwitch icon. Applying a new package saves it through ThemeUtils and
 * broadcasts ACTION_APPLY_THEME inside the app, then the isApply flag moves to the chosen item;
 * the dialog dismissal and adapter refresh run even after a caught failure.
 */
package app.store.feed;

import android.content.Intent;

import app.quicksettings.LocationBluetoothSwitch;
import app.theme.ThemeUtils;
import app.theme2.ThemeInfo;
import app.util.CollectionUtils;

import com.welrovan.theme.store.MineIconPackView;

public final class ThemeApplyTask implements Runnable {
	// 0: apply the theme at pos in a MineIconPackView, 1: refresh a LocationBluetoothSwitch icon
	public final int mode;
	public final Object target;
	public final int pos;

	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				MineIconPackView view = (MineIconPackView) this.target;
				// This lookup sits outside the try, so an out-of-range pos throws from run before
				// the dialog is dismissed.
				final ThemeInfo themeInfo = (ThemeInfo) view.themeItems.get(this.pos);
				try {
					// A null current package is only logged; the block below then skips, so
					// nothing is applied.
					if (view.currentPackage == null) {
						CollectionUtils.logEvent(view.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
					}

					if (view.currentPackage != null) {
						if (!view.currentPackage.equals(themeInfo.packageName)) {
							ThemeUtils.setThemePackageName(view.getContext(), themeInfo.packageName);
							Intent t = new Intent(view.context.getPackageName() + ".ACTION_APPLY_THEME");
							t.putExtra("EXTRA_THEME_FILE_NAME", "");
							t.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
							t.putExtra("EXTRA_THEME_NAME", themeInfo.themeName);
							t.setPackage(view.context.getPackageName());
							view.context.sendBroadcast(t);
						}

						// When the same package is applied again, old and new item are one entry,
						// so its flag is cleared and then set back to true.
						if (view.packageIndex.get(view.currentPackage) != null) {
							int oldIndex = (Integer) view.packageIndex.get(view.currentPackage);
							ThemeInfo oldApplyThemeInfo = (ThemeInfo) view.themeItems.get(oldIndex);
							oldApplyThemeInfo.isApply = false;
						}

						view.currentPackage = themeInfo.packageName;
						themeInfo.isApply = true;
					}
				} catch (Exception e) {
					CollectionUtils.logEvent(view.context, "ThemeStore", "applyTheme_run_ex");
				}

				if (view.progressDialog != null) {
					view.progressDialog.dismiss();
				}

				if (view.themeAdapter != null) {
					view.themeAdapter.notifyDataSetChanged();
				}
				return;
			}
			default: {
				LocationBluetoothSwitch location = (LocationBluetoothSwitch) this.target;
				// The mode 1 constructor fixes pos at 0, so this always shows iconIds[0].
				location.icon.setImageResource(location.iconIds[this.pos]);
				return;
			}
		}
	}

	public ThemeApplyTask(final MineIconPackView view, int pos) {
		this.mode = 0;
		this.target = view;
		this.pos = pos;
	}

	public ThemeApplyTask(LocationBluetoothSwitch location) {
		this.mode = 1;
		this.target = location;
		this.pos = 0;
	}
}
