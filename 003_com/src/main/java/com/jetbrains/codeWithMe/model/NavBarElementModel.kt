package com.jetbrains.codeWithMe.model

/** One element of the backend's navigation bar: its node id and its text. */
data class NavBarElementModel(val nodeId: Int, val text: String)
