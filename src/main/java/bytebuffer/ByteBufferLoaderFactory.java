/*
 * Handles ByteBuffer inputs: a() reports that type and b() wraps the cast buffer in c_2 with 5.
 */
package bytebuffer;

import f0.f;
import f0.g_2;

import j0.c_2;

import java.nio.ByteBuffer;

public final class ByteBufferLoaderFactory implements f {

	@Override
	public final Class a() {
		return ByteBuffer.class;
	}

	@Override
	public final g_2 b(Object obj) {
		ByteBuffer buffer = (ByteBuffer) obj;
		return new c_2(buffer, 5);
	}
}
