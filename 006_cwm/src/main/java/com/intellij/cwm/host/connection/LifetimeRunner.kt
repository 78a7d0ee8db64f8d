/*
 * Pairs a SessionConnector with a lifetime definition so that one suspend call connects under that
 * lifetime.
 */
package com.intellij.cwm.host.connection

import com.intellij.platform.split.connection.core.client.session.ConnectionSession
import com.intellij.platform.split.connection.core.client.session.SessionConnector
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

internal class LifetimeRunner(
    private val connector: SessionConnector,
    private val definition: LifetimeDefinition,
) {
    /**
     * Each invocation calls connect again with the same stored definition.
     */
    suspend operator fun invoke(): ConnectionSession = connector.connect(definition)
}
