package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(project: Project) : UserManager(project) {
  companion object {
    // Per-position keys applied while unpacking the encoded string table
    private val CHUNK_KEYS = intArrayOf(81, 122, 87, 8, 56, 49, 25)

    // Substitution table that derives the decoding shift from the first character of an entry
    private val SHIFT_TABLE = intArrayOf(
      11, 61, 140, 60, 54, 152, 121, 179, 131, 242,
      214, 202, 210, 198, 228, 105, 248, 119, 70, 106,
      111, 230, 239, 48, 180, 165, 91, 144, 175, 90,
      133, 135, 117, 96, 36, 73, 88, 107, 167, 92,
      44, 244, 30, 208, 190, 217, 103, 123, 76, 187,
      224, 14, 174, 253, 181, 138, 201, 227, 6, 77,
      222, 69, 219, 12, 67, 63, 142, 59, 55, 20,
      205, 43, 102, 124, 250, 83, 233, 17, 23, 129,
      221, 42, 32, 241, 53, 71, 74, 28, 18, 10,
      130, 193, 118, 171, 184, 220, 5, 41, 156, 237,
      100, 68, 249, 204, 108, 186, 153, 188, 57, 134,
      206, 109, 203, 4, 101, 86, 243, 112, 9, 169,
      192, 0, 182, 196, 87, 143, 149, 75, 51, 21,
      22, 125, 35, 78, 163, 147, 254, 62, 65, 49,
      155, 199, 98, 114, 218, 52, 151, 200, 157, 172,
      178, 173, 27, 37, 46, 104, 31, 189, 126, 154,
      56, 251, 158, 170, 191, 162, 132, 50, 40, 236,
      25, 24, 194, 110, 94, 1, 168, 8, 33, 160,
      13, 176, 183, 247, 3, 238, 80, 246, 215, 195,
      93, 166, 95, 2, 145, 85, 82, 120, 226, 72,
      141, 81, 89, 164, 136, 26, 7, 150, 185, 29,
      115, 146, 209, 97, 235, 232, 177, 47, 225, 34,
      234, 58, 137, 159, 122, 66, 229, 245, 99, 207,
      127, 148, 212, 79, 84, 216, 139, 128, 16, 45,
      38, 116, 64, 19, 197, 15, 231, 213, 223, 211,
      39, 240, 161, 255, 113, 252
    )

    private val encodedStrings: Array<String> = run {
      val result = ArrayList<String>(31)
      unpackStrings("", 7, 37, result)
      unpackStrings("", 8, 93, result)
      result.toTypedArray()
    }

    private val decodedStrings = arrayOfNulls<String>(31)

    private val logger = Logger.getInstance(ThinClientUserManager::class.java)

    // Splits length-prefixed chunks out of the packed data and unmasks each of them
    private fun unpackStrings(data: String, firstLength: Int, xorBase: Int, out: MutableList<String>) {
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (xorBase xor CHUNK_KEYS[j % 7])).toChar()
        }
        out.add(String(chars).intern())
        position += length
        if (position >= data.length) break
        length = data[position].code
      }
    }

    private fun decryptString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0x5cb2) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot].toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  override val cwmActionsAllowed: Boolean
    get() = FrontendProcessInfo.isController()

  private lateinit var model: UserModel

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel

    connectableUsers.view(serviceLifetime) { lt, _, connectableUser ->
      val properties = model.userProperties[connectableUser.user.userId] ?: return@view
      properties.connected.flowInto(lt, connectableUser.connected)
    }

    model.users.view(serviceLifetime) { lt, _, rdUserModel ->
      registerUser(lt, sanitizeUser(rdUserModel))
    }

    model.followers.view(serviceLifetime) { lt, _, userId ->
      val follower = model.users[userId]
                     ?: error(decryptString(1896597225, -1896582653, 123091364321876L.toInt()) + userId +
                              decryptString(1896597238, -1896606120, 123091364321876L.toInt()))
      logger.debug {
        decryptString(1896597239, -1896596627, 123091364321876L.toInt()) + follower.userId.clientIdValue +
        decryptString(1896597236, 1896585930, 123091364321876L.toInt()) + follower.name
      }
      followersList.addUnique(lt, follower)
    }

    model.follow.advise(serviceLifetime) { userId ->
      if (userId == null) {
        logger.debug { decryptString(-46719825, 46704963, 113331255328782L.toInt()) }
      }
      else {
        logger.debug { decryptString(-46719832, 46716075, 113331255328782L.toInt()) + userId }
      }
      leadProperty.value = userId?.let { model.users[it] }
    }

    model.followingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      val user = model.users[request.userId]
                 ?: error(decryptString(-169424476, -169421114, 27290052760832L.toInt()) + request.userId +
                          decryptString(-169424475, 169440794, 27290052760832L.toInt()))
      logger.debug {
        decryptString(-169424470, -169418527, 27290052760832L.toInt()) + user.userId.clientIdValue +
        decryptString(-169424469, 169413390, 27290052760832L.toInt()) + user.name
      }
      UserNotifications.askForFollowOtherUser(project, user, request.force) {
        startFollowing(user)
      }
    }

    // Request from server to stop following
    model.stopFollowingRequest.advise(serviceLifetime) { userId ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      check(me.value?.userId == userId) { decryptString(-1527802915, 1527784998, 60102244552564L.toInt()) }
      if (lead.value != null) {
        logger.debug { decryptString(-1527802918, 1527776965, 60102244552564L.toInt()) }
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    application.invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  // Strips characters that are not allowed in user names
  private fun sanitizeUser(user: RdUserModel): RdUserModel {
    return RdUserModel(user.userId, RdConstants.notAllowedNameCharactersRegex.replace(user.name, ""), user.colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    logger.debug { decryptString(-327715806, -327724796, 70621819512981L.toInt()) + user.userId }
    model.jumpTo.fire(user.userId)
  }

  open fun startFollowing(user: RdUserModel) {
    model.follow.value = model.users.entries.singleOrNull { it.value == user }?.key
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    val previousLead = Property(lead.value)
    model.follow.value = null
    recentLead = previousLead
  }

  fun requestFollowing(user: RdUserModel, force: Boolean) {
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  fun getUserById(id: RdUserId) = model.users[id]

  override fun getUserProperties(user: RdUserModel) = model.userProperties[user.userId]

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    val remoteControlSession = ThinClientUnattendedHostControlHost.instance.session.value?.model?.session?.value

    if (remoteControlSession != null && !user.isHost()) {
      return super.createUserActions(user) +
             listOf(Separator(), createKickAction(remoteControlSession, user))
    }
    return super.createUserActions(user)
  }
}
