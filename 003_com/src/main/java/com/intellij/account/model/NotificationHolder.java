package com.intellij.account.model;

/** A licence notification shown for a product; only passed around and cast to here. */
public interface NotificationHolder {
}
