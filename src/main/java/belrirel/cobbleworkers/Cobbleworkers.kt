/*
 * Provides one shared SLF4J logger named cobbleworkers.
 */
package belrirel.cobbleworkers

import org.slf4j.LoggerFactory

object Cobbleworkers {
    val LOGGER = LoggerFactory.getLogger("cobbleworkers")
}
