package com.jallevia.launcher;

/** Told when the fingerprint crypto object has been prepared; the callers need no callback. */
public interface CryptoObjectCreator$ICryptoObjectCreateListener {
}
