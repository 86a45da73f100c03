/*
 * Points a Maven repository named sonatype at build/sonatype, then registers createZip, which
 * follows publishing there and zips the artifact directory into build/bundle.zip, and upload,
 * which follows createZip and sends that zip.
 */
package selletor.sonatype_maven_central

import selletor.sonatype_maven_central.internal.InputData
import selletor.sonatype_maven_central.internal.task.*
import org.gradle.api.*
import org.gradle.api.publish.*

class SonatypeMavenCentralPlugin : Plugin<Project> {
    override fun apply(project: Project) = with(project) {
        plugins.apply("maven-publish")
        val repository = file("build/sonatype")
        val bundle = file("build/bundle.zip")
        extensions.getByType(PublishingExtension::class.java).repositories.maven { it.name = "sonatype"; it.setUrl(repository) }
        // Deferred until group, name and version are set; missing properties become empty strings.
        afterEvaluate {
            val data = InputData("${findProperty("sonatypeUsername") ?: ""}", "${findProperty("sonatypePassword") ?: ""}", "${findProperty("sonatypeType") ?: ""}")
            // Dots in group become slashes, so group a.b, name lib, version 1.0 zips
            // build/sonatype/a/b/lib/1.0.
            tasks.create("createZip", CreateZipTask::class.java, CreateZipTask.Data(repository, repository.resolve("${"$group".replace('.', '/')}/$name/$version"), bundle)).dependsOn("publishAllPublicationsToSonatypeRepository")
            tasks.create("upload", UploadTask::class.java, UploadTask.Data(data.username, data.password, "$group:$name:$version", data.type, bundle)).dependsOn("createZip")
        }
    }
}
