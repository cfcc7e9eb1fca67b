/*
 * Glide target that shows a loaded resource, cast to Bitmap, in PreviewActivity's preview image
 * view.
 */
package app.preview;

import android.graphics.Bitmap;

import com.liveeffectlib.preview.PreviewActivity;


import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class PreviewThumbTarget extends SimpleTarget {
	public final PreviewActivity activity;

	public PreviewThumbTarget(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResourceReady(Object resource, Transition animation) {
		Bitmap bitmap = (Bitmap) resource;
		activity.previewImage.setImageBitmap(bitmap);
	}
}
