/*
 * Gradle task that uploads a bundle file by passing it and the injected credentials, name and type
 * to uploadBundle.
 */
package selletor.sonatype_maven_central.internal.task

import selletor.sonatype_maven_central.internal.util.uploadBundle
import java.io.File
import javax.inject.Inject
import org.gradle.api.DefaultTask
import org.gradle.api.tasks.TaskAction

internal abstract class UploadTask @Inject constructor(
    private val data: Data
) : DefaultTask() {
    class Data(
        val username: String,
        val password: String,
        val name: String,
        val type: String,
        val bundleFile: File
    )

    @TaskAction
    fun execute() {
        /**
         * The bundle file must already exist here. Nothing in this task checks for it or builds
         * it, and it is the same kind of file that CreateZipTask writes.
         */
        uploadBundle(
            username = data.username,
            password = data.password,
            name = data.name,
            type = data.type,
            bundleFile = data.bundleFile
        )
    }
}
