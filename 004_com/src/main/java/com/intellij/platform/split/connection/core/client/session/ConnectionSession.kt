package com.intellij.platform.split.connection.core.client.session

import com.jetbrains.rd.util.lifetime.Lifetime

/** A client's connected session with the host; lives as long as its lifetime. */
class ConnectionSession(val lifetime: Lifetime)
