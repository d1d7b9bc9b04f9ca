// Stands in for Cobblemon's Pokémon and its entity.
package com.cobblemon.mod.common.entity.pokemon

import com.cobblemon.mod.common.entity.PoseType
import java.util.UUID

class Pokemon(val uuid: UUID = UUID.randomUUID(), private val fainted: Boolean = false) {
    var entity: PokemonEntity? = null
    /**
     * Fixed at construction in this stub, whereas Cobblemon derives fainting from current health.
     */
    fun isFainted() = fainted
}

class PokemonEntity(val pokemon: Pokemon, private val pose: PoseType) {
    init { pokemon.entity = this }
    fun getCurrentPoseType() = pose
}
