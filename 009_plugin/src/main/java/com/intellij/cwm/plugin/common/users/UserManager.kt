package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

/**
 * A client's view of the session's users: who is there and connected, whom this user follows (the lead) and who
 * follows it, and the actions offered on a user.
 */
abstract class UserManager(protected val project: Project) : LifetimedService() {
  /**
   * Keyed by user id, so each id has at most one entry.
   */
  private val myConnectableUsers = ViewableMap<RdUserId, ConnectableUser>()

  val connectableUsers: IViewableMap<RdUserId, ConnectableUser> get() = myConnectableUsers

  /** The users following this one. */
  val followersList: ViewableList<RdUserModel> = ViewableList()

  /**
   * Only subclasses may set the lead; everyone else reads it through lead.
   */
  protected val leadProperty: Property<RdUserModel?> = Property(null)

  /** Whom this user follows now. */
  val lead: IPropertyView<RdUserModel?> get() = leadProperty

  /** Whom this user followed last (to resume following). */
  var recentLead: Property<RdUserModel?> = Property(null)

  /** This client's own user, once known. */
  val me: Property<RdUserModel?> = Property(null)

  /** Whether the session's user features are on. */
  val sessionEnabledProperty: Property<Boolean> = Property(false)

  /** Whether this client may act on other users (follow, remove, ...). */
  abstract val cwmActionsAllowed: Boolean

  /** Adds [user] while [lifetime] lasts. */
  fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    // A registered user always starts as not connected. Registering an id again replaces its
    // earlier entry.
    myConnectableUsers[user.userId] = ConnectableUser(user, Property(false))
    // The entry is removed by id when the lifetime ends, whichever entry holds that id at the
    // time.
    lifetime.onTermination { myConnectableUsers.remove(user.userId) }
  }

  abstract fun jumpTo(user: RdUserModel)

  abstract fun stopFollowing()

  /**
   * Null unless a subclass overrides it, so callers must handle a user without properties.
   */
  open fun getUserProperties(user: RdUserModel): RdUserProperties? = null

  /** The actions offered on [user]: jump to where the user is. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = listOf(object : AnAction() {
    // The action keeps the user it was created for and jumps to that user, not to a later one.
    override fun actionPerformed(e: AnActionEvent) = jumpTo(user)
  })

  /** The action that removes [user] from the remote-control [session]. */
  protected fun createKickAction(session: ThinClientUnattendedHostControlHost.RemoteControlSession, user: RdUserModel): AnAction =
    object : AnAction() {
      // The user is removed by id only, so the session needs nothing more than the id.
      override fun actionPerformed(e: AnActionEvent) = session.kick(user.userId)
    }
}
