// Stand-in for the rd protocol model's LoginModeModel (generated in the host): how to log in.
package com.jetbrains.rd.ide.model

enum class LoginModeModel {
  AUTO,
  BROWSER,
  MANUAL
}
