/*
 * Groups a username, password and type string into one read-only holder.
 */
package selletor.sonatype_maven_central.internal

internal class InputData(
    val username: String,
    val password: String,
    val type: String,
)
