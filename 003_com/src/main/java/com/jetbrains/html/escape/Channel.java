package com.jetbrains.html.escape;

/** Source of a licence certificate and provider of signature checks; only passed around here. */
public interface Channel {
}
