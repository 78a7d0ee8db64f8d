package com.intellij.ide.remote.presentation;

/** An event of the licensing dialog's presentation; only passed around here. */
public interface PresentationEvent {
}
