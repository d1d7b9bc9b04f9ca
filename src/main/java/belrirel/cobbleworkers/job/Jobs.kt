/*
 * Defines a job as three functions (eligibility, target search and work), keeps jobs in a global
 * registry, and moves each Pokémon's job through a claim-then-work cycle. JobStateMachine.tick
 * takes the first cached target for the pasture that ClaimService grants to this Pokémon's UUID.
 * It waits WORK_TICKS and then runs work. It then releases the claim so that other workers can
 * take that block.
 */
package belrirel.cobbleworkers.job

import belrirel.cobbleworkers.cache.TargetCache
import belrirel.cobbleworkers.job.context.JobContext
import belrirel.cobbleworkers.services.ClaimService
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import net.minecraft.class_1937
import net.minecraft.class_2338

class Job(
    val isEligible: (PokemonEntity) -> Boolean,
    val findTargets: (class_1937, class_2338) -> List<class_2338>,
    val work: (PokemonEntity, class_2338) -> Unit
)

object JobRegistry {
    private val jobs = mutableListOf<Job>()
    fun register(job: Job) { jobs += job }
    fun all(): List<Job> = jobs
}

object JobUtils {
    fun shouldExecute(job: Job, pokemonEntity: PokemonEntity) = job.isEligible(pokemonEntity)
}

object JobStateMachine {
    const val WORK_TICKS = 20

    fun tick(ctx: JobContext, currentTick: Long) {
        val target = ctx.target
        if (target == null) {
            ctx.target = TargetCache[ctx.pasturePos]?.get(ctx.job)
                ?.firstOrNull { ClaimService.claim(it, ctx.pokemonEntity.pokemon.uuid) } ?: return
            ctx.claimedAt = currentTick
        } else if (currentTick - ctx.claimedAt >= WORK_TICKS) {
            ctx.job.work(ctx.pokemonEntity, target)
            ClaimService.release(target)
            ctx.target = null
        }
    }
}
