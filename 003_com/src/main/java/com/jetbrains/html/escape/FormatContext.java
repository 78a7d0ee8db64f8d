package com.jetbrains.html.escape;

/** Decides which properties the serializer writes; only passed around here. */
public interface FormatContext {
}
