/*
 * Unpacks zip-encoded HTTP responses in an OkHttp interceptor chain. When the response header
 * Za-Res-Type is zip, the whole body is read, written to a temporary archive under the app's
 * external files directory, checked and extracted with PrefUtils. The text of the first entry then
 * becomes the new body, keeping the original content type. Any other response passes through
 * unchanged.
 */
package com.lib.request.interceptor

import android.content.Context
import com.lib.request.PrefUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.util.UUID
import java.util.zip.ZipFile

class UnzipInterceptor(context: Context) : Interceptor {
    private val appContext: Context = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        var httpResponse: Response = chain.proceed(chain.request())
        val body = httpResponse.body

        if (body != null) {
            val respType = httpResponse.headers["Za-Res-Type"]
            if (respType == "zip") {
                val source = body.source()
                // The body is buffered in full before reading, so the whole archive is held in
                // memory.
                source.request(Long.MAX_VALUE)
                val bytes = source.readByteArray()
                // Replaces the zipped body with the text of the first entry; stays empty when extraction fails
                var content = ""
                val inputStream = ByteArrayInputStream(bytes)
                val cacheDirPath = appContext.getExternalFilesDir(null)
                val folderName = DateFormat.getTimeInstance().format(System.currentTimeMillis()) + "-" + UUID.randomUUID()
                // The name comes from the current time of day plus a random part; an older file
                // with the same name is deleted before the new one is created.
                val zipFilePath = File(File(cacheDirPath,"res"), "$folderName.zip")
                zipFilePath.run {
                    if (exists()) {
                        delete()
                    }
                    parentFile?.mkdirs()
                    createNewFile()
                }

                var zipFile: ZipFile? = null
                try {
                    val outputStream = FileOutputStream(zipFilePath)
                    PrefUtils.copy(inputStream, outputStream)
                    outputStream.close()
                    val folderPath = "${cacheDirPath!!.path}/res/$folderName"
                    val folder = File(folderPath)

                    zipFile = ZipFile(zipFilePath)
                    // Every entry name must resolve inside the extraction folder before anything
                    // is unpacked; otherwise check throws, the catch block takes it and the body
                    // becomes empty.
                    check(zipFile.entries().asSequence().all { isInsideFolder(folder, it.name) }) {
                        "Zip entry outside target folder"
                    }
                    PrefUtils.unzip(zipFilePath)

                    if (zipFile.entries().hasMoreElements()) {
                        // entries() returns a fresh enumeration, so this is the first entry in the
                        // archive.
                        val zipEntry = zipFile.entries().nextElement()
                        val jsonFile = File(folder, zipEntry.name)
                        val readStr = PrefUtils.readFile(jsonFile)
                        content = String(readStr.toByteArray(Charsets.UTF_8), Charsets.UTF_8)
                        PrefUtils.deleteRecursively(folder)
                    }
                } catch (e: Exception) {
                } finally {
                    // Runs after success or failure. Any exception from copying, checking or
                    // reading was already caught above, and here the archive is closed and the
                    // temporary zip deleted.
                    runCatching {
                        zipFile?.close()
                        zipFilePath.delete()
                    }
                }

                httpResponse = httpResponse.newBuilder()
                    .body(content.toResponseBody(body.contentType()))
                    .build()
            }
        }

        return httpResponse
    }

    private fun isInsideFolder(folder: File, entryName: String): Boolean {
        // The trailing separator stops a sibling such as res/abc2 from passing for res/abc. An
        // entry like ../x.json resolves outside and returns false, while data/x.json stays inside.
        val basePath = folder.canonicalPath + File.separator
        return File(folder, entryName).canonicalPath.startsWith(basePath)
    }

    companion object
}
