// Stands in for Cobblemon's pasture block entity.
package com.cobblemon.mod.common.block.entity

import com.cobblemon.mod.common.entity.pokemon.Pokemon
import net.minecraft.class_1937
import net.minecraft.class_2338

/**
 * Getters just return the constructor's world, position and tethers.
 */
class PokemonPastureBlockEntity(private val world: class_1937?, private val pos: class_2338, private val tethered: List<Tethering>) {
    class Tethering(private val pokemon: Pokemon?) {
        fun getPokemon() = pokemon
    }

    fun getTetheredPokemon() = tethered
    fun method_10997() = world
    fun method_11016() = pos
}
