/*
 * Runs pasture work on each world tick. First it refreshes the pasture's scan state. Then, for
 * each tethered Pokémon that is not fainted, has a loaded entity and is not asleep, it ticks every
 * job that JobUtils accepts through JobStateMachine, using a context from JobContextManager.
 * Pokémon without an entity lose their job contexts and claims. Breaking a pasture repeats that
 * release for every tethered Pokémon and drops all caches and scan timestamps keyed by the
 * pasture's position.
 */
package belrirel.cobbleworkers.systems

import belrirel.cobbleworkers.Cobbleworkers
import belrirel.cobbleworkers.cache.InfrastructureCache
import belrirel.cobbleworkers.cache.TargetCache
import belrirel.cobbleworkers.cache.TargetEntityCache
import belrirel.cobbleworkers.job.JobRegistry
import belrirel.cobbleworkers.job.JobStateMachine
import belrirel.cobbleworkers.job.JobUtils
import belrirel.cobbleworkers.job.context.JobContextManager
import belrirel.cobbleworkers.services.ClaimService

import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity
import com.cobblemon.mod.common.entity.PoseType
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity

import net.minecraft.class_1937
import net.minecraft.class_2338

object PastureSystem {

    fun tickPasture(world: class_1937, blockPos: class_2338, pastureBlock: PokemonPastureBlockEntity) {
        // Returns at once when field_9236 is set, so neither scans nor jobs run in that case.
        if (world.field_9236) return

        // Scan errors are logged and swallowed, so the tethered Pokémon below still get ticked.
        try {
            PastureDeferredScanSystem.tick(world, blockPos)
            PastureEntityScanSystem.tick(world, blockPos)
        } catch (e: Exception) {
            Cobbleworkers.LOGGER.error("Error processing PastureSystem.tickPasture.", e)
        }

        for (tethering in pastureBlock.getTetheredPokemon()) {
            val pokemon = tethering.getPokemon() ?: continue

            if (pokemon.isFainted()) continue

            val pokemonEntity = pokemon.entity
            // Without an entity, the Pokémon's contexts and claims are released so targets it held
            // are freed. Fainted or sleeping Pokémon keep theirs.
            if (pokemonEntity == null) {
                JobContextManager.removeFor(pokemon.uuid)
                ClaimService.releaseAllFor(pokemon.uuid)
                continue
            }

            if (pokemonEntity.getCurrentPoseType() == PoseType.SLEEP) continue

            // Each Pokémon has its own try, so one failure does not skip the rest.
            try {
                tickPokemon(world, blockPos, pokemonEntity)
            } catch (e: Exception) {
                Cobbleworkers.LOGGER.error("Error ticking pastured Pokémon", e)
            }
        }
    }

    private fun tickPokemon(
        world: class_1937,
        pasturePos: class_2338,
        pokemonEntity: PokemonEntity
    ) {
        val currentTick = world.method_8510()

        // The job list is filtered again on every call, so eligibility follows the entity's
        // current state.
        val jobs = JobRegistry.all()
            .filter { JobUtils.shouldExecute(it, pokemonEntity) }

        for (job in jobs) {
            val ctx = JobContextManager.get(pokemonEntity, job, pasturePos)
            JobStateMachine.tick(ctx, currentTick)
        }
    }

    fun onPastureBroken(pastureBlock: PokemonPastureBlockEntity) {
        val world = pastureBlock.method_10997() ?: return
        if (world.field_9236) return

        for (tethering in pastureBlock.getTetheredPokemon()) {
            val pokemon = tethering.getPokemon() ?: continue

            JobContextManager.removeFor(pokemon.uuid)
            ClaimService.releaseAllFor(pokemon.uuid)
        }

        // Every cache and scan map is keyed by the same block position.
        InfrastructureCache.remove(pastureBlock.method_11016())
        TargetCache.remove(pastureBlock.method_11016())
        TargetEntityCache.remove(pastureBlock.method_11016())

        PastureDeferredScanSystem.cleanup(pastureBlock.method_11016())
        PastureEntityScanSystem.cleanup(pastureBlock.method_11016())
    }
}

object PastureDeferredScanSystem {
    private val lastScan = HashMap<class_2338, Long>()

    fun tick(world: class_1937, pos: class_2338) {
        val now = world.method_8510()
        val last = lastScan[pos]
        // The first call for a position always scans. Example: with a last scan at 1000, a tick at
        // 1099 is skipped and one at 1100 rescans.
        if (last != null && now - last < 100) return
        lastScan[pos] = now
        // Maps each registered job to its targets and replaces the pasture's whole entry.
        TargetCache[pos] = JobRegistry.all().associateWith { it.findTargets(world, pos) }
    }

    fun cleanup(pos: class_2338) { lastScan.remove(pos) }
}

object PastureEntityScanSystem {
    private val lastScan = HashMap<class_2338, Long>()

    fun tick(world: class_1937, pos: class_2338) { lastScan[pos] = world.method_8510() }

    fun cleanup(pos: class_2338) { lastScan.remove(pos) }
}
