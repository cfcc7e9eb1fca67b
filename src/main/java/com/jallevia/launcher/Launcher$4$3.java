/*
 * Handles the result of a service binding for one of two owners. With type 0 the owner is a
 * Launcher$4: the control center service is started in the foreground, told to enter the
 * foreground when its binder is a ControlCenterBinder, and then unbound. With any other type the
 * owner is a WeightWatcher: it gets the connected MemoryTracker and builds its views, and it loses
 * the tracker on disconnect.
 */
package com.jallevia.launcher;

import androidx.core.content.ContextCompat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;


import app.controlcenter.ControlCenterBinder;

// Type 0 handles the control center service of a Launcher$4, any other type attaches a MemoryTracker to a WeightWatcher.
final class Launcher$4$3  implements ServiceConnection {  
public final int type;
/**
 * Either a Launcher$4 or a WeightWatcher, depending on type; it is cast on each callback.
 */
final Object this$1;

public Launcher$4$3(Object owner, int type) {
	this.type = type;
	this$1 = owner;
}

@Override
public final void onServiceDisconnected(android.content.ComponentName componentName) {  
	if (type != 0) {
		WeightWatcher.setMemoryTracker((WeightWatcher) this$1, null);
	}
}  

@Override
public final void onServiceConnected(android.content.ComponentName componentName, IBinder iBinder) {  
	if (type == 0) {
		Launcher launcher = ((Launcher$4) this$1).this$0;
		if(iBinder instanceof ControlCenterBinder){
			// The foreground start is requested whichever binder arrives; only the binder type
			// decides whether enterForeground is also called.
			ContextCompat.startForegroundService(launcher, Launcher.getControlCenterServiceIntent(launcher));
			ControlCenterBinder binder = (ControlCenterBinder)iBinder;
			try {
				binder.service.enterForeground();
			} catch (Exception e) {
			}
		}
		else{
			ContextCompat.startForegroundService(launcher, Launcher.getControlCenterServiceIntent(launcher));
		}
		// The binding is used once: after the start request it is released so the launcher keeps
		// no connection open.
		launcher.unbindService(this);
	} else {
		MemoryTracker tracker = ((MemoryTracker$MemoryTrackerInterface) iBinder).this$0;
		WeightWatcher watcher = (WeightWatcher) this$1;
		WeightWatcher.setMemoryTracker(watcher, tracker);
		watcher.initViews();
	}
}  

private final void onServiceDisconnected$com$xmode$launcher$Launcher$4$3(ComponentName componentName) {  
}  
}
