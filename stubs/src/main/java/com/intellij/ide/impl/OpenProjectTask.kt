// Stand-in for the host's options of opening a project.
package com.intellij.ide.impl

data class OpenProjectTask(val forceOpenInNewFrame: Boolean = false, val projectName: String? = null)
