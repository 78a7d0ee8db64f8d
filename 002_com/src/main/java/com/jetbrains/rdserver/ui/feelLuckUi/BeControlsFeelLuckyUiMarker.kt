package com.jetbrains.rdserver.ui.feelLuckUi

/** The marker of an interaction of the client with a control it is shown (a popup's close, a click). */
class BeControlsFeelLuckyUiMarker
