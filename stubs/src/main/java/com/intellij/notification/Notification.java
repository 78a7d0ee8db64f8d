// Stand-in for the host IDE's notification (a balloon in the IDE frame).
package com.intellij.notification;

public class Notification {
  private final String myGroupId;
  private final String myTitle;
  private final String myContent;

  public Notification(String groupId, String title, String content) {
    myGroupId = groupId;
    myTitle = title;
    myContent = content;
  }

  private NotificationType myType = NotificationType.INFORMATION;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this(groupId, title, content);
    myType = type;
  }

  /** Shows the notification (here: prints it to standard error). */
  public void notify(com.intellij.openapi.project.Project project) {
    System.err.println("[notification " + myType + "] " + myTitle + ": " + myContent);
  }

  public String getGroupId() {
    return myGroupId;
  }

  public String getTitle() {
    return myTitle;
  }

  public String getContent() {
    return myContent;
  }
}
