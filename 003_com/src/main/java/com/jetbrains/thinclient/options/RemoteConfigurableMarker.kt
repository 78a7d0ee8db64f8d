package com.jetbrains.thinclient.options

/** Marks a settings page that the backend provides. */
interface RemoteConfigurableMarker
