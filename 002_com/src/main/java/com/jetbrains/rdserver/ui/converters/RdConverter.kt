package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** Converts Swing components of one kind to remote UI models. */
interface RdConverter<T> {
  /**
   * [lifetime] bounds the change tracking that [trackOptions] asks for.
   */
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}
