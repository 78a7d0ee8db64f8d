package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetAddress

/** The unattended host's own options: the port (-p) and address (-l) it listens on; the rest of its options were withheld. */
internal fun buildNoLobbyStarterCliOptions(): Options = Options().apply {
  // Both options take one value, so -p 8080 or --port 8080 sets the port.
  addOption(Option.builder("p").longOpt("port").hasArg().argName("port").desc("port to listen on").build())
  addOption(Option.builder("l").longOpt("listenOn").hasArg().argName("address").desc("address to listen on").build())
}

/** The result of a command line the host cannot run: [message] and the usage, with exit code 1. */
internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val usage = StringWriter()
  // printHelp(writer, width 100, syntax name, no header, options, left pad 2, description pad 2,
  // no footer, auto usage on).
  PrintWriter(usage).use { HelpFormatter().printHelp(it, 100, UnattendedHostStarter::class.java.simpleName, null, options, 2, 2, null, true) }
  // The same text goes to stderr and into the returned CliResult.
  System.err.println(message)
  System.err.print(usage)
  // Exit code 1; the text is the message, a line separator, then the usage.
  return CliResult(1, message + System.lineSeparator() + usage)
}

/** Prints the links that reach this host, and the notes about values the host worked out itself. */
internal fun prettyPrintLinks(projectLinkUrl: String, httpUrl: String?, sshUrl: String?, errors: List<String>) {
  println("*********************************************************")
  println("Join link: $projectLinkUrl")
  // A null link is left out, not printed as "null".
  httpUrl?.let { println("Http link: $it") }
  sshUrl?.let { println("Gateway link: $it") }
  errors.forEach { println(it) }
  println("*********************************************************")
}

/** The host name clients reach this machine by over SSH. */
internal fun getSshHostAddress(): String =
  InetAddress.getLocalHost().canonicalHostName ?: throw IllegalStateException("The host name of this machine is not known")

/** The user clients log in as over SSH: the user running the host. */
internal fun getUserName(): String = System.getProperty("user.name") ?: throw IllegalStateException("The user name is not known")
