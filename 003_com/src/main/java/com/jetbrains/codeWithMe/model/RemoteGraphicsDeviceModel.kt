package com.jetbrains.codeWithMe.model

/** A graphics device of the client as the host sees it: its id, bounds and scale. */
data class RemoteGraphicsDeviceModel(val id: String, val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)
