/*
 * Holds three reflected Methods, kept in constructor order as a, b and c.
 */
package t8;

import java.lang.reflect.Method;

public final class f {
	public final Method a;
	public final Method b;
	public final Method c;

	public f(Method first, Method second, Method third) {
		this.a = first;
		this.b = second;
		this.c = third;
	}
}
