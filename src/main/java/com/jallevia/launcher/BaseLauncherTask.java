/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package com.jallevia.launcher;

public abstract class BaseLauncherTask {
}
