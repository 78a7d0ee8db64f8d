package com.jetbrains.codeWithMe.model

/** Result of a drag-and-drop in the remote project view. */
abstract class AbstractRdProjectViewDndResult
