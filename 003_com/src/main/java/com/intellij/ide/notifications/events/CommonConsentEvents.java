package com.intellij.ide.notifications.events;

/** The usage events of the consent dialogs; logged through the reflective table. */
public interface CommonConsentEvents {
}
