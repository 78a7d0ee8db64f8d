/*
 * Forwards connection state changes to the progress dialog, converting each side's state pair to
 * user info; responses are ignored.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.termination.ResultListener
import com.intellij.cwm.client.users.UserInfoMapper
import com.intellij.cwm.frontend.ui.CWMConnectionProgressDialog
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.jetbrains.codeWithMe.model.Response
import com.jetbrains.codeWithMe.model.StatePair
import kotlinx.coroutines.launch

class ProgressDialogListener(private val dialog: CWMConnectionProgressDialog) : ResultListener {

  override fun onResponse(response: Response?) {
  }

  override fun onStateChanged(local: StatePair?, remote: StatePair?) {
    // Any modality lets this coroutine run even while a modal dialog is open.
    dialog.cs.launch(ModalityState.any().asContextElement()) {
      // A null pair passes on as null info, and the dialog is still updated.
      val lInfo = local?.let { UserInfoMapper.toUserInfo(it) }
      val rInfo = remote?.let { UserInfoMapper.toUserInfo(it) }
      dialog.consumeUserInfos(lInfo, rInfo)
    }
  }
}
