/*
 * Fits a suspend handler slot taking a lifetime and Unit, returning a non-null fingerprints
 * result.
 */
package com.jetbrains.rdserver.diagnostics

import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Retrieves fingerprints data from the backend.
 */
internal class CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure4 : suspend (Lifetime, Unit) -> FingerprintsData {

    /**
     * The Unit argument carries no data; the getFingerprints result is returned as is.
     */
    override suspend operator fun invoke(lifetime: Lifetime, value: Unit): FingerprintsData {
      return getFingerprints()
    }
}
