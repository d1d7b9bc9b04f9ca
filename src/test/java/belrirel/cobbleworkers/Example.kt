/*
 * Drives a pasture holding two standing Pokémon and one sleeping Pokémon through ticks 0 to 20,
 * then breaks it. The test checks which targets were worked.
 */
package belrirel.cobbleworkers

import belrirel.cobbleworkers.cache.TargetCache
import belrirel.cobbleworkers.job.Job
import belrirel.cobbleworkers.job.JobRegistry
import belrirel.cobbleworkers.systems.PastureSystem
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity
import com.cobblemon.mod.common.entity.PoseType
import com.cobblemon.mod.common.entity.pokemon.Pokemon
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import net.minecraft.class_1937
import net.minecraft.class_2338
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Shared by main and the test's assertions.
 */
val pasturePos = class_2338(0, 64, 0)

fun main() {
    val world = class_1937(false)
    val tethered = listOf(PoseType.STAND, PoseType.STAND, PoseType.SLEEP).map {
        PokemonPastureBlockEntity.Tethering(Pokemon().also { pokemon -> PokemonEntity(pokemon, it) })
    }
    val pasture = PokemonPastureBlockEntity(world, pasturePos, tethered)
    // The range is inclusive, which gives 21 ticks, so a target claimed at tick 0 reaches
    // WORK_TICKS and is worked at tick 20.
    for (tick in 0L..20L) {
        world.time = tick
        PastureSystem.tickPasture(world, pasturePos, pasture)
    }
    println(TargetCache[pasturePos])
    PastureSystem.onPastureBroken(pasture)
}

class PastureSystemTest {
    @Test
    fun awakePokemonWorkTheirOwnTargetsAndBreakingClearsThePasture() {
        val worked = mutableListOf<class_2338>()
        // JobRegistry is global and this test never clears it, so running the test twice in one
        // JVM registers the job twice.
        JobRegistry.register(Job({ true }, { _, pos -> (1..3).map { class_2338(pos.x + it, pos.y, pos.z) } }, { _, target -> worked += target }))
        main()
        // The test expects each standing Pokémon to claim a different free target and work it
        // once, and the sleeper to work none.
        assertEquals(listOf(class_2338(1, 64, 0), class_2338(2, 64, 0)), worked)
        assertEquals(null, TargetCache[pasturePos])
    }
}
