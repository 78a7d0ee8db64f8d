// Stand-in for the rd model's time stamp of a frontend action, sent with requests made for it.
package com.jetbrains.rd.ide.model

data class ActionTimestampSetModel(val timestamp: Long)
