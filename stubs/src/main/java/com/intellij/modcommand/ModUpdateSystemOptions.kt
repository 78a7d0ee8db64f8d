// Stand-in for the host's command that changes IDE options.
package com.intellij.modcommand

class ModUpdateSystemOptions(val options: List<Any>) : ModCommand
