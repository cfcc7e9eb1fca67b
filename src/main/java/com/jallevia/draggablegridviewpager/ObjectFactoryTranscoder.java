/*
 * Serves as a pool factory and as a modifier on resource items. create builds pooled entries for
 * type 3 and a SHA-256 digest holder for every other type. apply ignores type: it takes the raw
 * encoded data behind a frame drawable's decoder and returns it as a byte array item.
 */
package com.jallevia.draggablegridviewpager;

import app.cache.ModifierScope;
import app.core.ByteSlice;
import app.core.FileMapUtil;
import app.transform.Modifier;

import bytes.ByteArrayItem;
import digest.PooledDigest;
import image.FrameDrawable;
import pool.Factory;
import resource.Item;
import resource.PooledEntry;
import transcode.Transcoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ObjectFactoryTranscoder implements Factory, Modifier, Transcoder {

	public final int type;

	public ObjectFactoryTranscoder(int t) {
		this.type = t;
	}

	@Override
	public Object create() {
		// type 3 builds pooled entries, every other type a SHA-256 digest holder
		switch (this.type) {
			case 3:
				return new PooledEntry();
			default:
				try {
					return new PooledDigest(MessageDigest.getInstance("SHA-256"));
				} catch (NoSuchAlgorithmException e) {
					// Every Java platform must support SHA-256, so this is not expected; the
					// checked exception is rethrown unchecked.
					throw new RuntimeException(e);
				}
		}
	}

	@Override
	public Item apply(Item t, ModifierScope modifierScope) {
		// A read-only view, so the decoder's own buffer position and contents are left untouched.
		ByteBuffer byteBuffer = ((FrameDrawable) t.get()).state.frameLoader.decoder.rawData.asReadOnlyBuffer();
		int flag = FileMapUtil.defaultFlag;
		ByteSlice slice;
		if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
			byte[] array = byteBuffer.array();
			int arrayOffset = byteBuffer.arrayOffset();
			int limit = byteBuffer.limit();
			slice = new ByteSlice(array, arrayOffset, limit);
		} else {
			slice = null;
		}
		byte[] data;
		// the backing array is used as is only when it holds exactly the buffer's bytes
		if (slice != null && slice.offset == 0 && slice.data.length == slice.length) {
			data = byteBuffer.array();
		} else {
			ByteBuffer duplicate = byteBuffer.asReadOnlyBuffer();
			byte[] dst = new byte[duplicate.limit()];
			((Buffer) duplicate).position(0);
			duplicate.get(dst);
			data = dst;
		}
		return new ByteArrayItem(data);
	}
}
