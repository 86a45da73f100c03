/*
 * Gradle task that builds the upload bundle: it deletes any earlier bundle file, then has
 * zipFromDirectory write the version directory, inside the repository directory, into that file.
 * All paths arrive through the injected Data.
 */
package selletor.sonatype_maven_central.internal.task

import selletor.sonatype_maven_central.internal.util.zipFromDirectory
import java.io.File
import javax.inject.Inject
import org.gradle.api.DefaultTask
import org.gradle.api.tasks.TaskAction

internal abstract class CreateZipTask @Inject constructor(
    private val data: Data
) : DefaultTask() {
    class Data(
        val repositoryDirectory: File,
        val versionDirectory: File,
        val bundleFile: File
    )

    @TaskAction
    fun execute() {
        val bundleFile = data.bundleFile

        /**
         * Removes a bundle left by an earlier run first. File.delete returns false without
         * throwing when no file exists, and that result is ignored.
         */
        bundleFile.delete()

        zipFromDirectory(
            directory = data.repositoryDirectory,

            subdirectory = data.versionDirectory,

            zipFile = bundleFile
        )
    }
}
