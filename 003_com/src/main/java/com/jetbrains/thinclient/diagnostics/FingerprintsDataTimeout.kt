package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.thinclient.session.ProjectSessionResolver
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

// Requests fingerprints over the diagnostics model; yields null if no answer arrives within 10 seconds.
private class FingerprintsDataTimeout(private val project: Project) {
  suspend operator fun invoke(): FingerprintsData? = withTimeoutOrNull(10.seconds) {
    ProjectSessionResolver.get(project).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
  }
}
