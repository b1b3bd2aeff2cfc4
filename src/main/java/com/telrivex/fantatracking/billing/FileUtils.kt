/*
 * Turns a file or content Uri into its text. From API 24 on, readFileContent reads a copy that
 * copyToCache writes into the cache directory; below that, it reads the file behind the Uri
 * directly. copyToCache names the copy with getFileName, which takes the path of a file Uri or the
 * display name of a content Uri. Both helpers log their failures and return the fallback name
 * faFromClient.fa instead of throwing.
 */
package com.telrivex.fantatracking.billing

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.util.Log
import androidx.core.net.toFile
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtils {

    private fun copyToCache(context: Context, uri: Uri):String {
        try {
            // copy the whole stream into a file in the cache directory
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            // Read to the end and closed here, whatever happens after.
            val buffer = inputStream!!.use { it.readBytes() }

            val file =  File(context.cacheDir.absolutePath, getFileName(context,uri)!!)
            val cacheRoot = context.cacheDir.canonicalFile
            // A separator is appended so that a sibling such as cache2 fails the check. A name
            // like ../x canonicalizes outside the cache directory, throws here and ends in the
            // fallback path.
            if (!file.canonicalPath.startsWith(cacheRoot.path + File.separator)) {
                throw IOException("File name resolves outside the cache directory")
            }
            if(file.parentFile?.exists() == false)
                file.parentFile?.mkdir()
            if(!file.exists())
                file.createNewFile()
            val outputStream: OutputStream = FileOutputStream(file.path)
            outputStream.write(buffer)
            outputStream.close()

            return file.path
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.i(
                FileUtils::class.java.simpleName,
                String.format("Error copying file to cache from uri: %s", ex.message)
            )
            // The fallback is a relative name. If it cannot be opened, readFileContent catches the
            // IOException and returns an empty string.
            return "faFromClient.fa"
        }
    }

    fun getFileName(context: Context, pathExternalFile: Uri): String? {
        // Starting from an empty string means a Uri without a scheme, or a content query with no
        // rows, returns an empty name rather than null.
        var fileName: String? = ""
        if (pathExternalFile.scheme != null) {
            try {
                if (pathExternalFile.scheme == "file") {
                    fileName = pathExternalFile.path
                } else if (pathExternalFile.scheme == "content") {
                    val contentResolver = context.contentResolver
                    val cursor: Cursor? = contentResolver.query(pathExternalFile, null, null, null, null)
                    cursor?.use {
                        if (cursor.moveToFirst()) {
                            // If the cursor has no DISPLAY_NAME column, the index is -1 and
                            // getString throws, which the catch below turns into the fallback
                            // name.
                            val colIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            fileName = cursor.getString(colIndex)
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.i(FileUtils::class.java.simpleName,
                    String.format("Error get filename name from uri: %s", ex.message))
                return "faFromClient.fa"
            }
        }



        return fileName
    }

    fun readFileContent(context: Context, pathExternalFile: Uri): String {
        // Up to API 23, toFile is used, and it only accepts Uris with the file scheme.
        val file = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            File(copyToCache(context, pathExternalFile))
        else
            pathExternalFile.toFile()

        val text = StringBuilder()
        try {
            val br = BufferedReader(FileReader(file))
            var line: String?
            while ((br.readLine().also { line = it }) != null) {
                text.append(line)
                text.append('\n')
            }
            br.close()
        } catch (e: IOException) {
            // on read errors the content read so far is returned
        }
        return text.toString()
    }
}
