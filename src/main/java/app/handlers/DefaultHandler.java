package app.handlers;

/** The handler a new output chain starts with (AnimatorBinding kind 5). */
public final class DefaultHandler {
}
