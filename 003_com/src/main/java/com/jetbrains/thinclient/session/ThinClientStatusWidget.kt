package com.jetbrains.thinclient.session

/** Status-bar widget kind that shows the client's connection state. */
class ThinClientStatusWidget
