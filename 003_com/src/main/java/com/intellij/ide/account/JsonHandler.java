package com.intellij.ide.account;

/** Receives the parts of a JSON document that {@link ReflectiveJsonReader} streams. */
public interface JsonHandler {
}
