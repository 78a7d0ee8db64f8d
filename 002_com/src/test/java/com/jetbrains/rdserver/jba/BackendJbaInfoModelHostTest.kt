package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.core.RemoteSessionProtocols
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  private val session = ClientAppSession(ClientId("controller"))
  /**
   * Any use of the scheduler throws, so the test fails if this model path needs one.
   */
  private val model = object : IProtocol {
    override val scheduler: IScheduler get() = throw UnsupportedOperationException()
  }.also { RemoteSessionProtocols.bind(session, it) }.jbaInfoModel

  @Test
  fun `the backend uses the controlling client's account through the session's model`() {
    val host = BackendJbaInfoModelHost.getInstance(session)
    // There is no user until the client sets auth data.
    assertNull(host.userData.value)
    // A value set on the client's model must show at once in the host's user and token.
    model.jbaAuthData.value = JbaAuthDataModel(JbaUserModel("1", "jdoe", "j@example.com", "J. Doe"), "token-1")
    assertEquals("jdoe", host.userData.value?.loginName)
    assertEquals("token-1", host.idToken.value)

    var loginMode: LoginModeModel? = null
    // The client records the requested mode and answers with no user and "cancelled". The host
    // must turn that into LoginFailed with the same text.
    model.performLogin.set { loginMode = it.mode; LoginResultModel(null, "cancelled") }
    val login = runBlocking { host.performLogin(JBAccountInfoService.LoginMode.BROWSER, null) }
    assertEquals(LoginModeModel.BROWSER, loginMode)
    assertEquals(JBAccountInfoService.LoginResult.LoginFailed("cancelled"), login)
  }

  @Test
  fun `licence requests are answered by the client's account, which has no licence here`() {
    val host = BackendJbaInfoModelHost.getInstance(session)
    var asked: String? = null
    // The client answers with an empty licence list and no error.
    model.getAvailableLicenses.set { asked = it.productCode; LicenseListResultModel(emptyList(), null) }
    // An error text from the client must come back as Failure with that text.
    model.recordAgreementAcceptance.set { AgreementAcceptanceResultModel("not logged in") }
    // The cast fails the test if an empty answer is reported as anything but a LicenseList.
    val licenses = runBlocking { host.getAvailableLicenses("XX") } as JBAccountInfoService.LicenseListResult.LicenseList
    // The product code reaches the client unchanged.
    assertEquals("XX", asked)
    assertTrue(licenses.licenses().isEmpty())
    assertEquals(JBAccountInfoService.AgreementAcceptanceResult.Failure("not logged in"),
                 runBlocking { host.recordAgreementAcceptance("XX", "eua", Version(1, 0)) })
  }
}
