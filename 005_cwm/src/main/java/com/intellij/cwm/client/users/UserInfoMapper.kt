package com.intellij.cwm.client.users

import com.jetbrains.codeWithMe.model.StatePair

/** Turns a handshake state into the user info the connection dialog shows. */
object UserInfoMapper {
  @JvmStatic
  fun toUserInfo(statePair: StatePair): UserInfo = UserInfo(statePair.userName, statePair.state)
}
