/*
 * Static holder for a shared untyped listener list and an application Context.
 */
package app.listeners;

import android.content.Context;

import java.util.ArrayList;

public abstract class ListenerRegistry {

	public static final ArrayList listeners;

	public static Context appContext;

	static {
		listeners = new ArrayList();
	}
}
