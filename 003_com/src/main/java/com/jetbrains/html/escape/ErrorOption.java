package com.jetbrains.html.escape;

/** An option of how a licence-server error is reported. */
public interface ErrorOption {
}
