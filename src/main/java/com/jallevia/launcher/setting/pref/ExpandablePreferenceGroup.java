/*
 * Preference group that shows its child preferences inline beneath it only while expanded. Each
 * click flips mSameScreen, which isOnSameScreenAsChildren reports to the preference framework, and
 * notifyHierarchyChanged then makes the list rebuild. Binding keeps a weak reference to the row
 * view and sets the expander arrow. After an expand, onClick climbs from that view to the
 * enclosing ListView and scrolls the group's row into view.
 */
package com.jallevia.launcher.setting.pref;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.model.x.launcher.R;

import java.lang.ref.WeakReference;

/**
 * A concrete {@link PreferenceGroup} that can show-hide it's children.
 */
public class ExpandablePreferenceGroup extends PreferenceGroup {

	/**
	 * False at construction, so the children start hidden; it changes only in onClick.
	 */
	private boolean mSameScreen;
	/**
	 * Holds the whole bound row view, not just the arrow image, and stays null until the first
	 * bind.
	 */
	private WeakReference<View> mWeakImageView;
	
    /**
     * Simple constructor.
     *
     * @param context The application context.
     */
    public ExpandablePreferenceGroup(final Context context) {
        super(context, null);

        final TypedArray attributes = context.obtainStyledAttributes(
                null, com.jallevia.launcher.R.styleable.ExpandablePreferenceGroup);
        attributes.getBoolean(0, true);
        attributes.recycle();
        
        setLayoutResource(R.layout.preference_expandable);
    }

    @Override
    public final boolean isOnSameScreenAsChildren() {
    	return mSameScreen;
    }

    @Override
    public final void onBindView(final View view) {
        mWeakImageView = new WeakReference<View>(view);
    	
        super.onBindView(view);
        onBindSwitch(view);
    }

    private void onBindSwitch(final View view) {
        final ImageView indexView = (ImageView)view.findViewById(R.id.expander);
        if (indexView != null) {
            // Up arrow while expanded and down arrow while collapsed; a layout without
            // R.id.expander gets no arrow.
            indexView.setImageResource(mSameScreen ? R.drawable.ic_action_arrow_up : R.drawable.ic_action_arrow_down);
        }
    }

    @Override
    public final void onClick() {
        super.onClick();

        mSameScreen = !mSameScreen;
        // Called after the flip so that the rebuilt hierarchy reads the new
        // isOnSameScreenAsChildren value.
        notifyHierarchyChanged();
		//滚动到当前的item        
        if (mSameScreen && mWeakImageView != null) {
        	View parent = mWeakImageView.get();

        	ListView listView = null;
        	while (parent != null) {
        		if (parent instanceof ListView) {
        			listView = (ListView)parent;
        			break;
        		}
        		
        		parent = (View)parent.getParent();
        	}
        	
        	if (listView != null) {
        		final ListView finalListView = listView;
        		// getPositionForView gives -1 when the view is not a current child of the list,
        		// and Math.max turns that into 0, the top of the list.
        		final int position = Math.max(0, listView.getPositionForView(mWeakImageView.get()));
        		// The 100 ms delay lets the list pick up the rebuilt children before it scrolls.
        		listView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finalListView.smoothScrollToPosition(position);
					}
				}, 100);
        	}
        }
    }
}
