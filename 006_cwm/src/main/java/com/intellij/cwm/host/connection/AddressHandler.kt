/*
 * Accepts a lifetime and a nullable socket address and ignores both, so calling it does nothing.
 */
package com.intellij.cwm.host.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

internal class AddressHandler {
    suspend operator fun invoke(lt: Lifetime, address: InetSocketAddress?) {
      // Intentionally does nothing.
    }
}
