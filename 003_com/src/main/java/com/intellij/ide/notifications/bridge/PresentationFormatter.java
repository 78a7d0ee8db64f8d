/*
 * Declares how a numeric id, with either a notification holder or a client application, is turned
 * into display strings: title, description, label, hint, tooltip and summary. Label and tooltip
 * also have indexed variants. Only the title and the indexed label are annotated never to be null;
 * callers must handle null from the others.
 */
package com.intellij.ide.notifications.bridge;

import com.intellij.account.model.NotificationHolder;
import com.intellij.openapi.util.NlsSafe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PresentationFormatter {
  @NlsSafe @NotNull String formatTitle(@NotNull long id, @NotNull com.intellij.ide.coroutines.ClientApplication application);

  @NlsSafe @Nullable String formatDescription(@NotNull long id, @NotNull com.intellij.ide.coroutines.ClientApplication application);

  @NlsSafe @Nullable String formatLabel(@NotNull long id, @NotNull NotificationHolder notification);

  /**
   * Takes a short index in addition to formatLabel's inputs, and unlike formatLabel it must return
   * a non-null string.
   */
  @NlsSafe @NotNull String formatIndexedLabel(@NotNull long id, short index, @NotNull NotificationHolder notification);

  @NlsSafe @Nullable String formatHint(@NotNull long id, @NotNull NotificationHolder notification);

  @NlsSafe @Nullable String formatTooltip(@NotNull long id, @NotNull NotificationHolder notification);

  @NlsSafe @Nullable String formatIndexedTooltip(@NotNull long id, short index, @NotNull NotificationHolder notification);

  /**
   * Summary is the only method that takes both the notification and the application.
   */
  @NlsSafe @Nullable String formatSummary(@NotNull long id, @NotNull NotificationHolder notification, @NotNull com.intellij.ide.coroutines.ClientApplication application);
}
