package selletor.sonatype_maven_central.internal.util

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Base64
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal fun zipFromDirectory(directory: File, subdirectory: File, zipFile: File) {
    ZipOutputStream(zipFile.outputStream()).use { zip ->
        subdirectory.walk().filter { it.isFile }.forEach { file ->
            zip.putNextEntry(ZipEntry(file.relativeTo(directory).invariantSeparatorsPath))
            file.inputStream().use { it.copyTo(zip) }
        }
    }
}

internal fun uploadBundle(username: String, password: String, name: String, type: String, bundleFile: File) {
    val base = System.getProperty("sonatype.url", "https://central.sonatype.com")
    val query = "name=${URLEncoder.encode(name, "UTF-8")}&publishingType=${URLEncoder.encode(type, "UTF-8")}"
    val connection = URL("$base/api/v1/publisher/upload?$query").openConnection() as HttpURLConnection
    val boundary = UUID.randomUUID().toString()
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Authorization", "Bearer " + Base64.getEncoder().encodeToString("$username:$password".toByteArray()))
    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
    connection.outputStream.use {
        it.write("--$boundary\r\nContent-Disposition: form-data; name=\"bundle\"; filename=\"${bundleFile.name}\"\r\n\r\n".toByteArray())
        it.write(bundleFile.readBytes())
        it.write("\r\n--$boundary--\r\n".toByteArray())
    }
    if (connection.responseCode != 201) error("Upload failed with status ${connection.responseCode}")
    println(connection.inputStream.reader().readText())
}
