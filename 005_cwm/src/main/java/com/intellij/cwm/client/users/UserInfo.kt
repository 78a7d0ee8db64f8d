package com.intellij.cwm.client.users

/** A user as the connection dialog shows it: name and connection state. */
data class UserInfo(val name: String, val state: String)
