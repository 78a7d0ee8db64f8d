// Stand-in for the rd library's default error logger: prints to standard error.
package com.jetbrains.rd.util

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: Logger = object : Logger {
    override fun log(level: String, message: Any?, throwable: Throwable?) {
      System.err.println("$level [rd] $message" + (if (throwable == null) "" else ": $throwable"))
    }
  }
}
