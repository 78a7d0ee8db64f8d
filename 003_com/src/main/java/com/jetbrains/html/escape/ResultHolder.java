package com.jetbrains.html.escape;

/** Outcome of a certificate-path check; only passed around here. */
public interface ResultHolder {
}
