/*
 * Packs published files into a zip and posts it as a multipart form to the publisher upload
 * endpoint.
 */
package selletor.sonatype_maven_central.internal.util

import java.io.*
import java.net.*
import java.util.*
import java.util.zip.*

internal fun zipFromDirectory(directory: File, subdirectory: File, zipFile: File) {
    ZipOutputStream(zipFile.outputStream()).use { zip ->
        subdirectory.walk().filter { it.isFile }.forEach {
            // Entry names are relative to directory, not subdirectory, so the group/name/version
            // path stays inside the zip, with forward slashes.
            zip.putNextEntry(ZipEntry(it.relativeTo(directory).invariantSeparatorsPath))
            zip.write(it.readBytes())
        }
    }
}

internal fun uploadBundle(username: String, password: String, name: String, type: String, bundleFile: File) {
    // The base URL can be overridden by the sonatype.url system property.
    with(URL(System.getProperty("sonatype.url", "https://central.sonatype.com") + "/api/v1/publisher/upload?name=$name&publishingType=$type").openConnection() as HttpURLConnection) {
        doOutput = true
        setRequestProperty("Authorization", "Bearer " + Base64.getEncoder().encodeToString("$username:$password".toByteArray()))
        setRequestProperty("Content-Type", "multipart/form-data; boundary=bundle")
        outputStream.write("--bundle\r\nContent-Disposition: form-data; name=\"bundle\"\r\n\r\n".toByteArray() + bundleFile.readBytes() + "\r\n--bundle--\r\n".toByteArray())
        // Only 201 counts as success and its body is printed; any other code throws.
        println(if (responseCode == 201) String(inputStream.readBytes()) else error("HTTP $responseCode"))
    }
}
