// Stand-in for the host's licence notification entry; a type only here.
package com.intellij.alerts.model;

public interface NotificationHolder {
}
