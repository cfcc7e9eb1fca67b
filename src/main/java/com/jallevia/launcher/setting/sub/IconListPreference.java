package com.jallevia.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.DrawerClickListener;
import com.jallevia.launcher.LauncherDialogAction;

/**
 * List preference whose choices are rows with an icon, a title and an optional summary. A tap
 * commits the choice at once, unless setShowPositiveButton asked for an OK button; the row can also
 * show a colour swatch set with setmPreviewColor.
 */
public class IconListPreference extends ListPreference {
    private Drawable[] mEntryIcons;
    private CharSequence[] mEntrySummarys;
    private boolean mShowPositiveButton;
    private int mClickedIndex = -1;
    private int mPreviewColor;
    private boolean mHasPreviewColor;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconListPreference);
        int iconsId = a.getResourceId(R.styleable.IconListPreference_entryIcons, 0);
        mEntrySummarys = a.getTextArray(R.styleable.IconListPreference_entrySummarys);
        a.recycle();
        if (iconsId != 0) {
            TypedArray icons = context.getResources().obtainTypedArray(iconsId);
            mEntryIcons = new Drawable[icons.length()];
            for (int i = 0; i < mEntryIcons.length; i++) {
                mEntryIcons[i] = icons.getDrawable(i);
            }
            icons.recycle();
        }
    }

    public CharSequence[] getEntrySummarys() {
        return mEntrySummarys;
    }

    public void setEntrySummarys(CharSequence[] entrySummarys) {
        mEntrySummarys = entrySummarys;
    }

    public void setShowPositiveButton() {
        mShowPositiveButton = true;
    }

    /** Puts a custom picture, e.g. the cropped folder background, on the last entry. */
    public void mEntryIconsChange(BitmapDrawable drawable) {
        if (mEntryIcons != null && mEntryIcons.length > 0) {
            mEntryIcons[mEntryIcons.length - 1] = drawable;
        }
    }

    public void setmPreviewColor(int color) {
        mPreviewColor = color;
        if (!mHasPreviewColor) {
            mHasPreviewColor = true;
            setWidgetLayoutResource(R.layout.pref_preview_color);
        }
        notifyChanged();
    }

    /** Redraws the row so that it shows the current preview colour. */
    public void refreshPreviewColor() {
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View preview = view.findViewById(R.id.preview_color);
        if (preview != null && mHasPreviewColor) {
            preview.setBackgroundColor(mPreviewColor);
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        mClickedIndex = findIndexOfValue(getValue());
        IconListAdapter adapter = new IconListAdapter();
        builder.setSingleChoiceItems(adapter, mClickedIndex, new DrawerClickListener(1, this, adapter));
        if (mShowPositiveButton) {
            builder.setPositiveButton(android.R.string.ok, new LauncherDialogAction(this, 2));
        } else {
            builder.setPositiveButton(null, null);
        }
    }

    /** A tap on a row: remembered, and committed at once when there is no OK button. */
    public static void onIconItemClick(IconListPreference preference, BaseAdapter adapter, DialogInterface dialog, int which) {
        preference.mClickedIndex = which;
        adapter.notifyDataSetChanged();
        if (!preference.mShowPositiveButton) {
            preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        CharSequence[] values = getEntryValues();
        if (positiveResult && mClickedIndex >= 0 && values != null && mClickedIndex < values.length) {
            String value = values[mClickedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    private final class IconListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getEntries() == null ? 0 : getEntries().length;
        }

        @Override
        public Object getItem(int position) {
            return getEntries()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.pref_icon_list_item, parent, false);
            }
            ((TextView) row.findViewById(R.id.title)).setText(getEntries()[position]);
            TextView summary = (TextView) row.findViewById(R.id.summary);
            boolean hasSummary = mEntrySummarys != null && position < mEntrySummarys.length;
            summary.setVisibility(hasSummary ? View.VISIBLE : View.GONE);
            if (hasSummary) {
                summary.setText(mEntrySummarys[position]);
            }
            ImageView icon = (ImageView) row.findViewById(R.id.icon);
            boolean hasIcon = mEntryIcons != null && position < mEntryIcons.length;
            icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
            if (hasIcon) {
                icon.setImageDrawable(mEntryIcons[position]);
            }
            ((RadioButton) row.findViewById(R.id.control)).setChecked(position == mClickedIndex);
            return row;
        }
    }
}
