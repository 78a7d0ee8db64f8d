// Stand-in for the host IDE's notifications manager: the client property of notification balloons.
package com.intellij.notification.impl;

public class NotificationsManagerImpl {
  public static final String NOTIFICATION_BALLOON_FLAG = "NotificationBalloonFlag";
}
