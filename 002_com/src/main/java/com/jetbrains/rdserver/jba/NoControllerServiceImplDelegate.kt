package com.jetbrains.rdserver.jba

/** The account service while no controlling client is connected: there is no account to use. */
internal object NoControllerServiceImplDelegate : JbaInfoServiceDelegate
