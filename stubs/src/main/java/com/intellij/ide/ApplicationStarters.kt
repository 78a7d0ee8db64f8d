// Stand-in for the host IDE's starter look-up: the starters plug-ins register as <appStarter id=... implementation=...>.
package com.intellij.ide

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.application.ApplicationStarter

/** The starter registered for [command], or null. */
fun findStarter(command: String): ApplicationStarter? =
  PluginDescriptors.get("com.intellij.appStarter").firstOrNull { it.get("id") == command }
    ?.let { PluginDescriptors.instantiate(it.get("implementation")) as ApplicationStarter }

/** The command this starter is registered for, or null. */
fun ApplicationStarter.getCommandNameFromExtension(): String? =
  PluginDescriptors.get("com.intellij.appStarter").firstOrNull { it.get("implementation") == javaClass.name }?.get("id")
