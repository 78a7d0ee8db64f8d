package com.intellij.ide.account

import com.intellij.ide.license.LicenseDescriptor
import com.intellij.ide.license.LicenseRecord
import com.jetbrains.html.escape.TicketRpcClient
import java.nio.file.Files
import com.jetbrains.ls.responses.ObtainLicenseResponse
import com.jetbrains.ls.responses.ResponseCode
import java.util.Date
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

/** Licensing stays in force here: no key, licence-server answer or floating ticket yields a licence. */
class LicenceChecksRefuseTest {
  @Test
  fun noLicenceKeyActivationOrTicketIsAccepted() {
    assertThrows(Throwable::class.java) { SignedLicense("user", "KEY-1", Date(), 0L, Date()) }
    assertThrows(Throwable::class.java) { LicenseActivation.fromResponse(0L, "refused", ObtainLicenseResponse(ResponseCode.OK, "")) }
    assertThrows(Throwable::class.java) {
      LicenseRecord(object : LicenseDescriptor {}, 0L, "user", Files.createTempDirectory("licences").toFile()).createChecker()
    }
    assertThrows(Throwable::class.java) {
      TicketRpcClient.obtainTicket("http://127.0.0.1:1", "client", 1, 60_000, false, 0L, emptyMap<String, String>())
    }
  }
}
