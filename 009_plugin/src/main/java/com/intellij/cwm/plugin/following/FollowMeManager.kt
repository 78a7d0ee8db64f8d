/*
 * Keeps the session's user registry: each registered client gets a user model, a color bucket, a
 * properties object and a connectable-user entry, and who follows whom is stored as a map from
 * follower to followed. registerUser adds all of these and ties their removal to the caller's
 * lifetime, so ending that lifetime also drops every follow edge to or from the user.
 * registerFollower may point a follower one hop further along an existing edge and reports that to
 * the subclass. Registration and follower changes call the subclass's dispatch-thread check first.
 * Assertion and log texts come from decodeString in the companion.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * Subclasses supply the thread check and the retarget callback; the constructor lifetime bounds
 * the mirroring set up in init.
 */
abstract class FollowMeManager(private val lifetime: Lifetime) {
  private val myUsers: ViewableMap<ClientId, RdUserModel> = ViewableMap()
  private val myUserProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  /**
   * Because the follower is the key, each client follows at most one other client at a time.
   */
  private val myFollowers: ViewableMap<ClientId, ClientId> = ViewableMap()
  private val myConnectableUsers: ViewableMap<ClientId, ConnectableUser> = ViewableMap()
  /**
   * Being a list, a bucket added for two users stays occupied until both of them terminate, since
   * each removal drops one occurrence.
   */
  private val occupiedColorBuckets: MutableList<Int> = ArrayList()

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  /**
   * A snapshot filtered on each connected value at call time; later connection changes do not
   * update it.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filter { (_, user) -> user.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  protected abstract fun assertIsDispatchThread()

  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  private var nextId = 0

  init {
    // For the manager's lifetime, adding a user to myUsers adds a ConnectableUser whose connected
    // property starts true, and removing the user removes that entry.
    myUsers.flowInto(lifetime, myConnectableUsers) { user ->
      ConnectableUser(user, Property(true))
    }
  }

  protected fun initializeHostUser(lifetime: Lifetime) {
    // The host is registered under the local client id, so the host-related checks below look up
    // that key.
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()

    // The duplicate check only runs when assertions are enabled; otherwise a second registration
    // overwrites the maps.
    assert(!myUsers.containsKey(clientId)) {
      decodeString(-1150230780, 1150249452, -1150242065) + clientId
    }

    // The bucket is recorded at once so that the next registration sees it as occupied.
    val newBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(newBucket)

    val rdUserId = RdUserId(clientId.value)
    myUserProperties[rdUserId] = RdUserProperties().also { property ->
      // Mirror the connected state of the matching connectable user
      connectableUsers.view(lifetime) { connectableUserLifetime, event ->
        if (event.key.value == rdUserId.clientIdValue) {
          // connectableUserLifetime ends when the entry is removed, which stops this flow.
          event.value.connected.flowInto(connectableUserLifetime, property.connected)
        }
      }
    }

    val user = RdUserModel(rdUserId, userName, newBucket)

    // This insertion drives the chain: init's flowInto creates the connectable user, which the
    // view above picks up.
    myUsers[clientId] = user

    LOG.debug {
      decodeString(-1150230779, 1150253625, -1150242065) + userName +
        decodeString(-1150230778, 1150248639, -1150242065) + clientId.value
    }

    // Cleanup runs when the caller's lifetime ends and undoes each step of registration.
    lifetime.onTermination {
      assertIsDispatchThread()

      assert(myUsers.containsKey(clientId)) {
        decodeString(1934838693, 1934847738, 1934829143) + clientId.value
      }

      LOG.debug {
        decodeString(1934838694, 1934830618, 1934829143) + userName +
          decodeString(1934838695, 1934834389, 1934829143) + clientId.value
      }

      occupiedColorBuckets.remove(newBucket)

      // Removing the user also removes its connectable entry through init's flowInto.
      myUsers.remove(clientId)

      myUserProperties.remove(rdUserId)

      myFollowers.remove(clientId)

      // remove who => clientId
      myFollowers.toList().forEach { (who, whom) ->
        if (whom == clientId) {
          // Iterating over the toList copy lets entries be removed from myFollowers inside the
          // loop.
          myFollowers.remove(who)
        }
      }
    }
  }

  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()

    // An unregistered id throws IllegalStateException instead of returning null.
    return myUsers[clientId] ?: error(decodeString(348911113, -348899031, 348888046) + clientId)
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()

    return myUserProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()

    // The RdUserId is built from the client id value, the same key registerUser uses for
    // properties.
    return myUserProperties[RdUserId(clientId.value)]
      ?: error(decodeString(-1370584242, 1370565450, -1370560853) + clientId)
  }

  /**
   * Example: B follows D and C asks to follow B, so C ends up following D and the callback gets
   * (D, C, B's model). Only one hop is taken. If B already follows C, C follows B and both
   * directions hold.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()

    assert(who != whom) {
      decodeString(631676846, -631700856, 631697996) + who
    }

    // Both lookups throw for unknown ids before the map changes, so edges only join registered
    // users.
    val clientWho = getUser(who)
    val clientWhom = getUser(whom)

    LOG.info(
      decodeString(631676845, 631674720, 631697996) + clientWho.name +
        decodeString(631676844, -631699746, 631697996) + who +
        decodeString(631676851, 631689856, 631697996) + clientWhom.name +
        decodeString(631676850, 631673574, 631697996) + whom
    )

    // The target's own target is read before writing, because who and whom may point back at each
    // other.
    val previous = myFollowers[whom]
    // Written first so the direct edge stays when the target follows nobody or follows back.
    myFollowers[who] = whom

    if (previous == null) return

    if (previous == who) {
      // Hit a circle. Do nothing.
      return
    }

    myFollowers[who] = previous

    // The subclass gets the new target, the follower and the user that was first requested.
    onFollowingRetargeted(previous, who, clientWhom)
  }

  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()

    // Unknown ids throw here; a known client that follows nobody is a no-op.
    val clientWho = getUser(who)

    LOG.info(
      decodeString(-766048336, 766042484, -766023092) + clientWho.name +
        decodeString(-766048329, 766048092, -766023092) + who +
        decodeString(-766048330, -766024186, -766023092)
    )

    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean {
    return isFollowing(ClientId.localId, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    return isFollowing(who, ClientId.localId)
  }

  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    // Only a direct edge counts; a client that follows nobody yields null, which never equals
    // whom.
    return myFollowers[who] == whom
  }

  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    // True after the circle case in registerFollower, where each user follows the other.
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
  }

  fun getFollowers(whom: ClientId): List<ClientId> {
    // This scans every edge, so the cost grows with the number of followers.
    return myFollowers.mapNotNull { (who, it) ->
      if (it == whom) who else null
    }
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    return getFollowers(whom).filter { it != ClientId.localId }
  }

  companion object {
    /**
     * Cycled by character position in decodeChunks, combined with the per-call key.
     */
    private val CHUNK_MASK = intArrayOf(45, 5, 74, 45, 5, 126, 34)

    /**
     * Indexed by the low byte of an encoded string's first character, to offset both starting keys
     * in decodeString.
     */
    private val STRING_SHIFTS = intArrayOf(
      180, 198, 103, 216, 213, 206, 119, 172, 83, 134,
      72, 215, 3, 24, 57, 164, 25, 168, 249, 254,
      235, 160, 242, 7, 199, 224, 95, 166, 130, 240,
      170, 109, 149, 80, 228, 218, 92, 219, 76, 40,
      82, 223, 184, 151, 62, 54, 73, 225, 20, 156,
      61, 231, 221, 100, 108, 163, 65, 116, 150, 10,
      176, 140, 186, 201, 162, 44, 113, 84, 123, 88,
      55, 36, 195, 189, 203, 253, 71, 157, 183, 38,
      112, 236, 56, 97, 23, 222, 132, 133, 147, 197,
      115, 146, 45, 174, 158, 241, 144, 155, 230, 193,
      178, 128, 29, 234, 188, 187, 209, 121, 247, 99,
      77, 104, 173, 220, 243, 91, 19, 207, 59, 9,
      39, 122, 255, 190, 138, 237, 46, 175, 37, 90,
      67, 212, 194, 22, 86, 139, 118, 12, 49, 69,
      196, 114, 1, 17, 141, 167, 214, 21, 66, 161,
      171, 181, 14, 232, 126, 93, 78, 94, 208, 50,
      75, 102, 98, 124, 148, 43, 165, 226, 18, 251,
      159, 87, 227, 64, 169, 125, 70, 210, 79, 191,
      110, 31, 106, 51, 205, 63, 202, 33, 26, 154,
      129, 120, 68, 252, 211, 131, 107, 6, 0, 8,
      182, 35, 111, 11, 101, 200, 229, 185, 27, 4,
      192, 153, 143, 177, 2, 245, 28, 217, 145, 96,
      15, 127, 5, 52, 41, 32, 53, 60, 152, 246,
      142, 13, 137, 34, 30, 81, 48, 47, 244, 16,
      250, 238, 136, 74, 85, 42, 248, 239, 58, 117,
      233, 135, 204, 179, 105, 89
    )

    // Encoded string table, unpacked when the class is loaded
    private val encodedStrings: Array<String?> = decodeStringTable()

    // Strings decoded so far, filled lazily by decodeString
    private val decodedStrings = arrayOfNulls<String>(33)

    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    fun getInstance(project: Project): FollowMeManager = project.service()

    private fun decodeStringTable(): Array<String?> {
      // The second pass continues at the index the first pass returned, so the two passes fill
      // adjacent slots.
      val table = arrayOfNulls<String>(33)
      val count = decodeChunks("", 8, 25, table, 0)
      decodeChunks("", 13, 5, table, count)
      return table
    }

    // Each chunk after the first is preceded by a char holding its length
    private fun decodeChunks(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // Starting at -1 lets the increment land on 0 for the first chunk and skip the length
      // character before later chunks.
      var pos = -1
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
          j++
        } while (j < chars.size)
        table[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return count
        // The character after a chunk gives the next chunk's length.
        length = blob[pos].code
      }
    }

    private fun decodeString(id: Int, keyPart: Int, seed: Int): String {
      // The slot keeps the low 16 bits of the mix, and a cached string is returned without
      // decoding again.
      val slot = (id xor seed xor 0x6def) and 0xffff
      decodedStrings[slot]?.let { return it }

      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = STRING_SHIFTS[chars[0].code and 0xff]
      val mixed = keyPart xor seed
      // A negative difference wraps into 0..255: low byte 0x10 with shift 0x20 gives -16, then
      // 240.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256

      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key rotates right by 3 within 8 bits and mixes in the decoded character: 0x01
          // becomes 0x20 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }

      val result = String(chars).intern()
      // The interned result is cached so later calls with the same slot skip decoding.
      decodedStrings[slot] = result
      return result
    }
  }
}
