package com.jetbrains.codeWithMe.model

/** A user of the session in the protocol model: id, display name and colour bucket. */
data class RdUserModel(val id: RdUserId, val name: String, val colorBucket: Int)
