package com.jetbrains.rdserver.settings

/** Serves the backend's settings to a client's Settings dialog. */
class BackendSettingsController
