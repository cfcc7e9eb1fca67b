/*
 * Contract for a type that takes insets as a Rect in one call.
 */
package com.jallevia.launcher;
public interface Insettable { void setInsets(android.graphics.Rect insets); }
