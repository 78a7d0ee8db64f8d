package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** The session's users as the protocol shares them between host and guests. */
class UserModel {
  /**
   * Both maps use the same RdUserId keys.
   */
  val users: ViewableMap<RdUserId, RdUserModel> = ViewableMap()
  val userProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  /** The users following this client, by id (each value is the follower's id too). */
  val followers: ViewableMap<RdUserId, RdUserId> = ViewableMap()
  /** Whom this user follows now. */
  val follow: Property<RdUserId?> = Property(null)
  /**
   * Signals hold no value: a listener added later misses requests fired before it.
   */
  val followingRequest: Signal<RdUserFollowingRequest> = Signal()
  val stopFollowingRequest: Signal<RdUserId> = Signal()
  val followingRetarget: Signal<RdFollowingRetarget> = Signal()
  val jumpTo: Signal<RdUserId> = Signal()
}
