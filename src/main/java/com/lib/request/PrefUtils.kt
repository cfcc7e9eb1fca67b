/*
 * Stores request data on the device: a per-request version number in shared preferences, raw reply
 * text under the app's external files "res" folder, and zip archives fetched from a URL and
 * unpacked next to themselves. Both downloading and unpacking stream bytes through copy, and
 * readFile reads back what saveResFile wrote. The caller closes the output stream it passes to
 * copy.
 */
package com.lib.request

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class PrefUtils {

    companion object {
        const val PREF_NAME = "req_pref_name"
        const val VERSION_KEY = "version"

        const val PREVIEW_DIR = "preview"

        /**
         * The key is the request name plus "version", so reqName "themes" is stored under
         * "themesversion". commit writes before returning, and fetchNodes reads the same key with
         * 0 as the default.
         */
        internal fun saveVersion(context: Context, version: Int, reqName: String) {
            val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putInt(reqName + VERSION_KEY, version)
            editor.commit()
        }

        @Throws(IOException::class)
        internal fun saveResFile(context: Context, reqName: String, data: String) {
            val dataFile = File(context.getExternalFilesDir(null), "res")
            dataFile.mkdirs()

            // The text goes to <external files>/res/<reqName>, the path fetchNodes reads on its
            // next call. An earlier copy is deleted first, so the new text replaces it entirely.
            val resFile = File(dataFile, reqName)
            if (resFile.exists()) {
                resFile.delete()
            }
            resFile.createNewFile()

            var writer: BufferedWriter? = null
            try {
                writer = BufferedWriter(FileWriter(resFile))
                writer.write(data)
                writer.flush()
            } catch (e: Exception) {
            } finally {
                writer?.close()
            }
        }

        /**
         * The archive is saved as dstFilePath plus ".zip" and then unpacked by unzip into a folder
         * named dstFilePath. For example, "/x/preview/themev1" is saved as
         * "/x/preview/themev1.zip" and unpacked into "/x/preview/themev1/". The archive stays on
         * disk afterwards.
         */
        @Throws(IOException::class)
        internal fun downloadZip(zipUrl: String, dstFilePath: String) {
            val urlConnection = URL(zipUrl).openConnection()
            val inputStream = urlConnection.getInputStream()
            val ziFile = File("$dstFilePath.zip")
            if (ziFile.exists()) ziFile.delete()
            ziFile.parentFile!!.mkdirs()
            ziFile.createNewFile()
            val outputStream = FileOutputStream(ziFile)
            copy(inputStream, outputStream)

            outputStream.close()
            unzip(ziFile)
        }

        /**
         * Only file entries are written; their folders come from mkdirs on each file's parent. The
         * target folder has the archive's name without ".zip", in the archive's own folder, and an
         * existing file with an entry's name is replaced.
         */
        @Throws(IOException::class)
        fun unzip(zipFile: File) {
            val zipfile = ZipFile(zipFile)
            val entries: Enumeration<*> = zipfile.entries()

            val targetDir =
                File(zipFile.parentFile, zipFile.name.replace(".zip".toRegex(), ""))
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                if (entry.isDirectory) continue

                val resFile = File(targetDir, entry.name)

                // Entries resolving outside the target directory are skipped
                val targetDirPath = targetDir.canonicalPath
                // The separator is appended so that a sibling folder such as "themev12" does not
                // count as being inside "themev1".
                if (!resFile.canonicalPath.startsWith(targetDirPath + File.separator)) {
                    continue
                }

                if (resFile.exists()) {
                    resFile.delete()
                }
                resFile.parentFile!!.mkdirs()
                resFile.createNewFile()

                val zis: InputStream = zipfile.getInputStream(entry)
                val fos = FileOutputStream(resFile)
                copy(zis, fos)
                fos.close()
            }
            zipfile.close()
        }

        /**
         * Bytes move in 8 KiB chunks until read returns -1, then the buffer is flushed into
         * outputStream. Neither stream is closed here, so downloadZip and unzip close the output
         * themselves.
         */
        internal fun copy(inputStream: InputStream, outputStream: FileOutputStream) {
            val buffer = ByteArray(8 * 1024)
            val bufferedInputStream = BufferedInputStream(inputStream, 8 * 1024)
            val bufferedOutputStream = BufferedOutputStream(outputStream, 8 * 1024)
            var length = 0
            while ((bufferedInputStream.read(buffer, 0, 8 * 1024).also {
                    length = it
                }) != -1) {
                bufferedOutputStream.write(buffer, 0, length)
            }
            bufferedOutputStream.flush()
        }

        /**
         * Line breaks are dropped while joining, so a file holding "a" and "b" on two lines yields
         * "ab". The reader is closed even when reading throws.
         */
        internal fun readFile(file: File): String {
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(FileReader(file))
                var content = ""
                for (data in reader.lineSequence()) {
                    content += data
                }
                return content
            } finally {
                reader?.close()
            }
        }

        /**
         * Children are removed before their folder, because a folder must be empty before it can
         * be deleted. Any exception is caught, so the call never throws but may stop part way.
         */
        internal fun deleteRecursively(file: File) {
            try {
                if (file.exists()) {
                    if (file.isDirectory) {
                        file.listFiles()!!.forEach { deleteRecursively(it) }
                    }
                    file.delete()
                }
            } catch (t: Throwable) {
            }
        }
    }

}
