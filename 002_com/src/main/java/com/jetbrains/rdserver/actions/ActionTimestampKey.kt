package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

/** Names the data key whose value a kind of timestamp carries. */
data class ActionTimestampKey<T : ActionTimestamp<M>, M : ActionTimestampModel>(val name: String)
