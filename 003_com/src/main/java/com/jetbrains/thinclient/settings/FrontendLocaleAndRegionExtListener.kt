package com.jetbrains.thinclient.settings

/** Listener of the frontend's locale and region changes. */
class FrontendLocaleAndRegionExtListener
