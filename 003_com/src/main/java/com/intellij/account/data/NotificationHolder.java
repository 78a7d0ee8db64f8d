package com.intellij.account.data;

/** The licence a report is built for; only passed around and cast to here. */
public interface NotificationHolder {
}
