// Stand-in for the rd protocol model's text antialiasing value (generated in the host): one per AWT text-antialiasing hint.
package com.jetbrains.rd.ide.model

enum class LxTextAntiAliasing {
  DEFAULT, OFF, ON, GASP, LCD_HRGB, LCD_HBGR, LCD_VRGB, LCD_VBGR
}
