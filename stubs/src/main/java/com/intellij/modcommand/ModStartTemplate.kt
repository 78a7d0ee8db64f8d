// Stand-in for the host's command that starts a live template.
package com.intellij.modcommand

class ModStartTemplate(val file: Any, val fields: List<Any>) : ModCommand
