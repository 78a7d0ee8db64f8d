package com.jetbrains.codeWithMe.model

/** The advances of the first 128 code points, and of a Chinese and a Korean character. */
class CharacterAdvances(
  val widths: FloatArray,
  val chineseCharacterWidth: Float,
  val koreanCharacterWidth: Float,
)
