package com.intellij.cwm.plugin.common.control

import java.awt.Color

/** The colours users are shown in; each user gets a bucket (an index in [colors]), free ones first. */
object CodeWithMeColors {
  @JvmStatic
  val colors: List<Color> = listOf(
    Color(0x3574F0), Color(0xE55765), Color(0x5FB865), Color(0xC77D55),
    Color(0x955AE0), Color(0x2FC2B5), Color(0xD6AE58), Color(0xE05CB5),
  )

  /** The bucket for [userName]: the one its name hashes to if free, else the next free one; if all are taken, the hashed one. */
  @JvmStatic
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: Collection<Int>): Int {
    // floorMod keeps negative hash codes in range: 0 to 7.
    val preferred = Math.floorMod(userName.hashCode(), colors.size)
    for (i in colors.indices) {
      // Wraps around: preferred 6 with 6 and 7 taken gives 0.
      val bucket = (preferred + i) % colors.size
      if (bucket !in occupiedBuckets) return bucket
    }
    // With all eight taken, users share the hashed bucket.
    return preferred
  }
}
