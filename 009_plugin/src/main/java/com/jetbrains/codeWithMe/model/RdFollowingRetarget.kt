package com.jetbrains.codeWithMe.model

/** Tells a follower that whom it followed now follows someone else, so it follows that user instead. */
data class RdFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)
