package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.notification.NotificationRouter
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application

/**
 * Routes notifications raised in a non-local (client) session directly to that client instead of the server
 */
class GuestNotificationRouter : NotificationRouter {

    override fun routeNotification(notification: Notification, project: Project?): Boolean {
        // Prefer the project's session, fall back to the application-level one
        val currentSession: ClientSession = project?.let { ClientSessionsUtil.getCurrentSession(it) }
            ?: ClientSessionsUtil.getCurrentSession(application)

        val isLocal = currentSession.isLocal
        if (isLocal) return false

        notifyClient(notification, currentSession)
        return true
    }
}
