/*
 * Keeps a shared f of three nulls in a, and a settable slot b.
 */
package t8;

public abstract class g_2 {
	public static f b;
	public static final f a = new f(null, null, null);
}
