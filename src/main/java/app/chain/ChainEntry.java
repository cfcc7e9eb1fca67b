package app.chain;

import app.handlers.DefaultHandler;

/** One step of an output chain (AnimatorBinding kind 5): the handler at that position. */
public final class ChainEntry {
    /**
     * Set once at construction; an entry never changes its handler.
     */
    public final DefaultHandler handler;

    public ChainEntry(DefaultHandler handler) {
        this.handler = handler;
    }
}
