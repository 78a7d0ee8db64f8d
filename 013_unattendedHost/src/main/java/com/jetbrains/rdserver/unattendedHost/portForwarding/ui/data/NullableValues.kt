package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

/** This value as a nullable one. */
internal val <T> T?.asNullable: T? get() = this
