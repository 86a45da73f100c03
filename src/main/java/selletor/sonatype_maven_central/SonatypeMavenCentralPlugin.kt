package selletor.sonatype_maven_central

import selletor.sonatype_maven_central.internal.InputData
import selletor.sonatype_maven_central.internal.task.CreateZipTask
import selletor.sonatype_maven_central.internal.task.UploadTask
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.publish.PublishingExtension

class SonatypeMavenCentralPlugin : Plugin<Project> {
    override fun apply(project: Project) {
        project.pluginManager.apply("maven-publish")
        val buildDirectory = project.layout.buildDirectory.get().asFile
        val repositoryDirectory = buildDirectory.resolve("sonatype")
        val bundleFile = buildDirectory.resolve("bundle.zip")
        project.extensions.getByType(PublishingExtension::class.java).repositories.maven {
            it.name = "sonatype"
            it.url = repositoryDirectory.toURI()
        }
        project.afterEvaluate {
            val property = { name: String -> project.findProperty(name)?.toString() ?: "" }
            val inputData = InputData(
                username = property("sonatypeUsername"),
                password = property("sonatypePassword"),
                type = property("sonatypeType")
            )
            val path = "${project.group.toString().replace('.', '/')}/${project.name}/${project.version}"
            project.tasks.create(
                "createZip",
                CreateZipTask::class.java,
                CreateZipTask.Data(repositoryDirectory, repositoryDirectory.resolve(path), bundleFile)
            ).dependsOn("publishAllPublicationsToSonatypeRepository")
            project.tasks.create(
                "upload",
                UploadTask::class.java,
                UploadTask.Data(
                    username = inputData.username,
                    password = inputData.password,
                    name = "${project.group}:${project.name}:${project.version}",
                    type = inputData.type,
                    bundleFile = bundleFile
                )
            ).dependsOn("createZip")
        }
    }
}
