package com.jetbrains.codeWithMe.model

/** A user of the session in the protocol model: id, display name and colour bucket. */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)
