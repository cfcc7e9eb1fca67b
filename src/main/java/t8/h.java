/*
 * Rejects a non-null completion whose context is not k_2.a, and always reports k_2.a as its own
 * context.
 */
package t8;

import r8.k_2;

public abstract class h extends a_2 {
	public h(final r8.d completion) {
		super(completion);
		if (completion != null && completion.getContext() != k_2.a) {
			throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
		}
	}

	@Override
	public r8.j_2 getContext() {
		return k_2.a;
	}
}
