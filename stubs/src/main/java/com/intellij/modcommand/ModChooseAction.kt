// Stand-in for the host's command that offers a choice of actions.
package com.intellij.modcommand

class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
