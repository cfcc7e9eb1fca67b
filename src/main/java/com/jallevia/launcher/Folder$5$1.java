/*
 * Saves a newly picked folder background colour, for a picker opened from a Folder$5 whose target
 * is the folder, and copies it to the preview background. Unless a special folder style flag is
 * set, it picks a white or black label, whichever contrasts more with the colour made opaque, and
 * logs the value.
 */
package com.jallevia.launcher;

import android.graphics.Color;
import android.preference.Preference;

import androidx.core.graphics.ColorUtils;

import app.util2.CommonUtils;

import com.jallevia.launcher.setting.data.SettingData;

final class Folder$5$1 implements Preference.OnPreferenceChangeListener
{
	final Folder$5 owner;

	public Folder$5$1(Folder$5 owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference,Object newValue)
	{
		Folder folder = (Folder) owner.target;
		// 先检查是否是与当前一致。
		int preColor = SettingData.getFolderBackgroundColor(folder.getContext());
		int newColor = (Integer) newValue;
		if (preColor == newColor)
			return true;
		SettingData.setFolderBackgroundColor(folder.getContext(), (Integer)newValue);
		SettingData.setFolderPreviewBackgroundColor(folder.getContext(), (Integer)newValue);
		if (!Folder.IS_S10_FOLDER && !Folder.IS_IOS_FOLDER) {
			// Alpha is forced to 255 because ColorUtils.calculateContrast rejects a translucent
			// background.
			int color = ColorUtils.setAlphaComponent(((Integer)newValue).intValue(), 255);
			float whiteContrast = (float) ColorUtils.calculateContrast(Color.WHITE, color);
      		float blackContrast = (float) ColorUtils.calculateContrast(Color.BLACK, color);
      		if (whiteContrast > blackContrast) {
    			SettingData.setFolderIconLabelColor(folder.getContext(), Color.WHITE);
    		} else {
    			SettingData.setFolderIconLabelColor(folder.getContext(), Color.BLACK);
    		}
      		CommonUtils.logObject(newValue);
      	}
    	return true;
    }
}
