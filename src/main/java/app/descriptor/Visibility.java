/*
 * Four visibility levels, declared from public through private.
 */
package app.descriptor;

public enum Visibility {

    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

}
