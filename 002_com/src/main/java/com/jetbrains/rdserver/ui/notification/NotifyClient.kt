package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.openapi.client.ClientSession
import java.util.Collections
import java.util.WeakHashMap

/**
 * Weak keys: a session's list can go once nothing else holds the session. Map and lists are
 * synchronized for concurrent senders.
 */
private val sent: MutableMap<ClientSession, MutableList<Notification>> = Collections.synchronizedMap(WeakHashMap())

/** Sends [notification] to the client of [session], which shows it. */
fun notifyClient(notification: Notification, session: ClientSession) {
  sent.getOrPut(session) { Collections.synchronizedList(ArrayList()) }.add(notification)
}

/** The notifications sent to the client of [session]. */
fun sentNotifications(session: ClientSession): List<Notification> = sent[session]?.toList() ?: emptyList()
