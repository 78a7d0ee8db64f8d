package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.N.d
import com.jetbrains.rdserver.admission.ConnectionAdmission
import com.jetbrains.rdserver.admission.Verdict
import java.util.concurrent.CompletableFuture

/** The side that admits clients: it asks the host user about a connection and hears when an admission ends. */
internal interface AdmissionCallback {
  /** Completes [confirmation] with the user's verdict (at once if no question is needed). */
  fun askForConfirmationIfNeeded(projectId: String, settings: ConnectionSettings, wire: d, confirmation: CompletableFuture<Verdict>)

  /**
   * Hears that [admission] has ended. Unlike the confirmation, it takes no future, and nothing
   * waits on an answer.
   */
  fun onAdmissionTerminated(admission: ConnectionAdmission)
}
