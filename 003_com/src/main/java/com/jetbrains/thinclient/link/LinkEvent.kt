package com.jetbrains.thinclient.link

/** What the client's link loop is asked: connect to a link, or disconnect. */
sealed interface LinkEvent
