// Stands in for Minecraft's block position and world.
package net.minecraft

data class class_2338(val x: Int, val y: Int, val z: Int)

class class_1937(val field_9236: Boolean) {
    var time = 0L
    fun method_8510() = time
}
