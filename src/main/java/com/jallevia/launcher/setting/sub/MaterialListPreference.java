/*
 * ListPreference whose choice dialog is a MaterialDialog holding a ListView of single-choice rows.
 * showDialog builds an adapter over getEntries and marks the row matching the current value. A row
 * tap records its index, then passes the row position and then BUTTON_POSITIVE through onClick.
 * onClick forwards each code to the superclass and keeps the last one in mWhich. onDialogClosed
 * saves the tapped row's entry value once the change listener accepts it, and static getters
 * expose the dialog and the last code.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.dialog.MaterialDialog;

public class MaterialListPreference extends ListPreference {
    private final Context mContext;
    private MaterialDialog mDialog;
    /**
     * Last code passed to onClick, either a row position or a dialog button constant; read through
     * getWhich.
     */
    private int mWhich = -2;
    /** The row tapped in the list, -1 until one is. */
    private int mTappedIndex = -1;

    public MaterialListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MaterialListPreference(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public final void showDialog(Bundle state) {
        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();

        // Both arrays are needed, since rows show entries while saved values come from
        // entryValues.
        if (entries == null || entryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
        
        mDialog = new MaterialDialog(mContext);
        // Computed once per dialog; it is -1 when the current value is not in entryValues, and
        // then no row shows a checkmark.
        final int mClickedDialogEntryIndex = findIndexOfValue(getValue());
        ListAdapter adapter = new BaseAdapter() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses a recycled row when the ListView supplies one, inflating only when
                    // none is available.
                    View mRow = convertView; 
                    if (mRow == null) {
                        LayoutInflater mInflater = LayoutInflater.from(getContext());
                        mRow = mInflater.inflate(R.layout.md_listitem_launcher_singlechoice, parent, false);
                    }
                    TextView txtViewTelefono = (TextView) mRow.findViewById(R.id.title);
                    txtViewTelefono.setText(getEntries()[position]);
                    // The checkmark is applied only if the control view exists and is a
                    // CheckedTextView.
                    if (mRow.findViewById(R.id.control) instanceof CheckedTextView) {
                        ((CheckedTextView) mRow.findViewById(R.id.control)).setChecked(mClickedDialogEntryIndex == position);
                    }
                    return mRow;
                }
                
                @Override
                public Object getItem(int paramInt) {
                    return getEntries()[paramInt];
                }
                
                @Override
                public int getCount() {
                    return getEntries().length;
                }
                
                @Override
                public long getItemId(int paramInt) {
                    return paramInt;
                }
        };
        
        final ListView list = new ListView(getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        list.setAdapter(adapter);
        list.setDividerHeight(0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                view.performHapticFeedback(2);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // ListPreference records no index from this list, so the tapped row is kept for
                // onDialogClosed, which the positive-button call below makes persist it.
                mTappedIndex = position;
                // The position is first recorded as the clicked code. The positive call that
                // follows replaces it, so tapping row 2 leaves mWhich at BUTTON_POSITIVE (-1).
                onClick(mDialog, position);
                
                // Clicking on an item simulates the positive button
                // click, and dismisses the dialog.
                onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        
        // With a preference manager, dismissal goes to DialogPreference's onDismiss, which calls
        // onDialogClosed. Otherwise the empty listener means closing saves nothing.
        if (getPreferenceManager() != null) {
            mDialog.setOnDismissListener(this);
        } else {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        
        mDialog.setTitle(getDialogTitle());
        mDialog.setMessage(getDialogMessage());
        mDialog.setContentView(list);
        // Cancel only dismisses; it does not go through onClick.
        mDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The superclass records which before it is stored here.
        super.onClick(dialog, which);
        mWhich = which;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Needs both a positive close and a tapped row. With entryValues {"a","b","c"}, tapping
        // row 1 offers "b" to the change listener, and setValue runs only if the listener returns
        // true.
        if (positiveResult && mTappedIndex >= 0) {
            String value = getEntryValues()[mTappedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    /**
     * Static access to the dialog built by the last showDialog, or null before the first one.
     */
    public static MaterialDialog getDialog(MaterialListPreference materialListPreference) {
        return materialListPreference.mDialog;
    }

    /**
     * Static access to mWhich, which stays -2 until onClick first runs.
     */
    public static int getWhich(MaterialListPreference materialListPreference) {
        return materialListPreference.mWhich;
    }
}
