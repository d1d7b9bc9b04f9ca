// Stands in for Cobblemon's pose types.
package com.cobblemon.mod.common.entity

enum class PoseType { STAND, SLEEP }
