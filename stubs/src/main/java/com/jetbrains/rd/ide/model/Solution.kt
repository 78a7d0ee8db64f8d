// Stand-in for the host's generated protocol model of one project as a client sees it (the per-project root model).
package com.jetbrains.rd.ide.model

class Solution
