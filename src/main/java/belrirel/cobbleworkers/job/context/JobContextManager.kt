/*
 * Keeps one JobContext per Pokémon UUID, job and pasture, so a Pokémon's target and claim tick
 * persist between ticks.
 */
package belrirel.cobbleworkers.job.context

import belrirel.cobbleworkers.job.Job
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import net.minecraft.class_2338
import java.util.UUID

class JobContext(val pokemonEntity: PokemonEntity, val job: Job, val pasturePos: class_2338) {
    var target: class_2338? = null
    var claimedAt = 0L
}

object JobContextManager {
    private val contexts = HashMap<Triple<UUID, Job, class_2338>, JobContext>()

    fun get(pokemonEntity: PokemonEntity, job: Job, pasturePos: class_2338) =
        contexts.getOrPut(Triple(pokemonEntity.pokemon.uuid, job, pasturePos)) { JobContext(pokemonEntity, job, pasturePos) }

    /**
     * Drops every context for that Pokémon across all jobs and pastures. Its claims in
     * ClaimService are left untouched.
     */
    fun removeFor(uuid: UUID) { contexts.keys.removeIf { it.first == uuid } }
}
