/*
 * Process-wide mutable maps keyed by block position; JobStateMachine reads TargetCache by pasture
 * position to get each job's candidate targets.
 */
package belrirel.cobbleworkers.cache

import belrirel.cobbleworkers.job.Job
import net.minecraft.class_2338

object InfrastructureCache : HashMap<class_2338, List<class_2338>>()
object TargetCache : HashMap<class_2338, Map<Job, List<class_2338>>>()
object TargetEntityCache : HashMap<class_2338, List<class_2338>>()
