/*
 * Gives each block position to at most one Pokémon UUID. claim also returns true when that same
 * UUID already holds the block.
 */
package belrirel.cobbleworkers.services

import net.minecraft.class_2338
import java.util.UUID

object ClaimService {
    private val claims = HashMap<class_2338, UUID>()

    fun claim(target: class_2338, uuid: UUID) = claims.getOrPut(target) { uuid } == uuid
    fun release(target: class_2338) { claims.remove(target) }
    fun releaseAllFor(uuid: UUID) { claims.values.removeIf { it == uuid } }
}
