/*
 * Routes every view a LayoutInflater creates through the given AppCompatDelegate, so layout tags
 * receive the delegate's versions of standard views. Both Factory2 entry points call createView,
 * and the entry point without a parent passes null.
 */
package com.jallevia.widget.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.jallevia.launcher.Utilities;

import app.listeners.WindowStyler;

public final class InflaterFactory implements LayoutInflater.Factory2 {

    public final AppCompatDelegate inflater;

    public InflaterFactory(AppCompatDelegate inflater) {
        this.inflater = inflater;
    }

    @Override public View onCreateView(View parent, String name,
                                       Context context,
                                       AttributeSet attrs) {
        return inflater.createView(parent, name, context, attrs);
    }
    @Override public View onCreateView(String name, Context context,
                                       AttributeSet attrs) {
        return inflater.createView(null, name, context, attrs);
    }
}
