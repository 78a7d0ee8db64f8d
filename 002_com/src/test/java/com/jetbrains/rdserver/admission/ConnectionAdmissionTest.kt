package com.jetbrains.rdserver.admission

import com.intellij.platform.split.connection.N.X
import com.intellij.platform.split.connection.N.d
import com.intellij.platform.split.connection.N.m
import com.intellij.platform.split.connection.N.t
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rdserver.session.AdmissionCallback
import com.jetbrains.rdserver.session.ConnectionSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class ConnectionAdmissionTest {
  private val settings = ConnectionSettings("project-1", "host")

  private class Callback(val verdict: Verdict) : AdmissionCallback {
    val terminated = CompletableFuture<ConnectionAdmission>()
    // Completes at once with the fixed verdict, so the admission resolves without a user.
    override fun askForConfirmationIfNeeded(projectId: String, settings: ConnectionSettings, wire: d, confirmation: CompletableFuture<Verdict>) {
      confirmation.complete(verdict)
    }
    override fun onAdmissionTerminated(admission: ConnectionAdmission) {
      terminated.complete(admission)
    }
  }

  private fun wire(needsConfirmation: Boolean) = d(X(m("client", needsConfirmation)))

  /**
   * Each call makes a new admission, so verdicts do not carry over between asserts; answers are
   * awaited up to 5 s.
   */
  private fun admit(verdict: Verdict, wire: d = wire(true)) =
    ConnectionAdmission(Callback(verdict), settings, false).handleConnection(wire, settings).get(5, TimeUnit.SECONDS)

  @Test
  fun `the host user's verdict decides the answer to a client that needs confirmation`() {
    assertEquals(t.ACCEPTED, admit(Verdict.ALLOW))
    assertEquals(t.PASSWORD_REQUIRED, admit(Verdict.PASSWORD))
  }

  @Test
  fun `a denial or a full guest list answers every connection`() {
    // wire(false): these verdicts answer even a wire made with needsConfirmation false.
    assertEquals(t.USER_DECLINED, admit(Verdict.DENY, wire(false)))
    assertEquals(t.GUEST_LIMIT_REACHED, admit(Verdict.GUEST, wire(false)))
  }

  @Test
  fun `once a wire is chosen, other wires are declined, and the admission ends when the chosen wire drops`() {
    val callback = Callback(Verdict.ALLOW)
    val admission = ConnectionAdmission(callback, settings, false)
    val chosen = wire(true)
    assertEquals(t.ACCEPTED, admission.handleConnection(chosen, settings).get(5, TimeUnit.SECONDS))
    assertEquals(t.DECLINED, admission.handleConnection(wire(false), settings).get(5, TimeUnit.SECONDS))
    // The admission must not end while the chosen wire is still open.
    assertTrue(!callback.terminated.isDone)
    // Setting the chosen wire's state to Closed ends the admission, which is reported to the
    // callback as the same object.
    chosen.A().state.value = ConnectionStateKind.Closed
    assertEquals(admission, callback.terminated.get(5, TimeUnit.SECONDS))
  }
}
