package com.jetbrains.codeWithMe.model

/** A drag-and-drop in the remote project view, sent to the backend to carry out. */
abstract class AbstractRdProjectViewDndAction
