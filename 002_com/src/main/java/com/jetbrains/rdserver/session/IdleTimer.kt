package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

class IdleTimer(lifetime: Lifetime) {
    private var lastActive: LocalDateTime? = null

    init {
        lifetime.onTermination {
            lastActive = LocalDateTime.now()
        }
    }

    // True while the lifetime has not terminated, or terminated less than five minutes ago.
    fun isIdle(): Boolean {
        return lastActive == null || ChronoUnit.MINUTES.between(lastActive, LocalDateTime.now()) < 5.0
    }

}
