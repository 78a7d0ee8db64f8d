package com.jetbrains.rdserver.build

/** The backend side of the Build tool window; its logger reports build events that cannot be sent as they are. */
class BuildHost
