// Stand-in for the host's command that deletes a file.
package com.intellij.modcommand

class ModDeleteFile(val file: Any) : ModCommand
