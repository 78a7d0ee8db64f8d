// Stand-in for fleet's logger: prints to standard error through the host's logger.
package fleet.util.logging

import com.intellij.openapi.diagnostic.Logger

class KLogger(private val logger: Logger) {
  val isTraceEnabled: Boolean get() = logger.isTraceEnabled
  val isWarnEnabled: Boolean get() = true

  fun trace(message: String) = logger.trace(message)

  fun warn(t: Throwable, message: String) = logger.warn(message, t)
}
