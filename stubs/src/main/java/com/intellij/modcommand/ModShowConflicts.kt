// Stand-in for the host's command that shows conflicts before going on.
package com.intellij.modcommand

class ModShowConflicts(val conflicts: Map<Any, List<String>>, val nextStep: ModCommand) : ModCommand
