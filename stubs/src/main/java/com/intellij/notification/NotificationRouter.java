// Stand-in for the host IDE's extension that may take a notification and show it somewhere else.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public interface NotificationRouter {
  /** Returns true if the notification was taken (and so is not shown in the IDE frame). */
  boolean routeNotification(Notification notification, Project project);
}
