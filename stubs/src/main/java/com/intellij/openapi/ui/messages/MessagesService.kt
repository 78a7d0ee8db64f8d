// Stand-in for the host IDE's message dialog service: the dialog goes through Messages (not shown here).
package com.intellij.openapi.ui.messages

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import javax.swing.Icon

class MessagesService {
  fun showMessageDialog(project: Project?, message: String, title: String, options: Array<String>, icon: Icon?, doNotAskOption: Any?): Int {
    Messages.showInfoMessage(project, message, title)
    // Always 0 here, whatever the test dialog answers.
    return 0
  }

  companion object {
    private val instance = MessagesService()

    @JvmStatic
    fun getInstance(): MessagesService = instance
  }
}
