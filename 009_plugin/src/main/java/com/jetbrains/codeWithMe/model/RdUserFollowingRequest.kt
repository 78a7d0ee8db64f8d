package com.jetbrains.codeWithMe.model

/** A request that a user follow another one; forced requests do not ask. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)
