package com.intellij.ide.notifications.bridge;

/** The delegate a licensing message handler takes its texts from; only passed around here. */
public interface FeatureFlags {
}
