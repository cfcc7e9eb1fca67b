/*
 * Parcelable creator that rebuilds a pager SavedState through its Parcel constructor and allocates
 * typed arrays of it, which the platform's parcel reading requires.
 */
package com.jallevia.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator<DraggableGridViewPager.SavedState> {

	@Override
	public DraggableGridViewPager.SavedState createFromParcel(Parcel in) {
		return new DraggableGridViewPager.SavedState(in);
	}

	@Override
	public DraggableGridViewPager.SavedState[] newArray(int size) {
		return new DraggableGridViewPager.SavedState[size];
	}
}
