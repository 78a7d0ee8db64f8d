package com.intellij.ide.notifications.bridge;

/** Account data received from the vendor account; only passed around and cast to here. */
public interface AccountData {
}
