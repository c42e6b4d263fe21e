/*
 * Extracts archives into a target folder and returns the regular files written; directories are
 * created but not listed. unzipFile reads entries through ZipInputStream, while untarFile walks
 * the 512-byte tar headers itself. Both check each entry through isInside and stop with an
 * IOException when its canonical path falls outside the target.
 */
package com.galrenex.basic.common.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Unpacks a panel archive (.zip or plain .tar) into a folder and lists the files it wrote.
 */
object MeetPopState {

    @Throws(IOException::class)
    fun unzipFile(zip: File, dir: File): List<File> {
        val files = mutableListOf<File>()
        ZipInputStream(FileInputStream(zip)).use { input ->
            var entry = input.nextEntry
            while (entry != null) {
                val out = File(dir, entry.name)
                if (!isInside(dir, out)) throw IOException("entry outside target: ${entry.name}")
                if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { input.copyTo(it) }
                    files.add(out)
                }
                entry = input.nextEntry
            }
        }
        return files
    }

    @Throws(IOException::class)
    fun untarFile(tar: File, dir: String): List<File> {
        val files = mutableListOf<File>()
        FileInputStream(tar).buffered().use { input ->
            val header = ByteArray(512)
            // The loop ends at the end of the file or at a header whose first byte is zero, which
            // marks the end-of-archive blocks.
            while (input.readNBytes(header, 0, 512) == 512 && header[0].toInt() != 0) {
                val name = String(header, 0, 100).trimEnd('\u0000').trim()
                // The size field is octal text padded with NULs or spaces; for example,
                // "00000001750" gives 1000 bytes, and an empty field gives 0.
                val size = String(header, 124, 12).trim('\u0000', ' ').ifEmpty { "0" }.toLong(8)
                val out = File(dir, name)
                if (!isInside(File(dir), out)) throw IOException("entry outside target: $name")
                // Type flag '5' marks a directory; any other type is written as a regular file of
                // size bytes.
                if (header[156] == '5'.code.toByte()) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { os ->
                        var left = size
                        val buffer = ByteArray(8192)
                        while (left > 0) {
                            val n = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                            if (n < 0) throw IOException("truncated tar: $name")
                            os.write(buffer, 0, n)
                            left -= n
                        }
                    }
                    files.add(out)
                }
                // Entry data fills whole 512-byte blocks, so the padding is skipped: 1000 bytes
                // leave (512 - 488) % 512 = 24, and 1024 bytes leave 0.
                input.skipNBytes((512 - size % 512) % 512)
            }
        }
        return files
    }

    private fun isInside(dir: File, out: File): Boolean {
        val base = dir.canonicalPath
        val path = out.canonicalPath
        // Comparing against base plus the separator keeps a sibling such as /data/panel2 from
        // counting as inside /data/panel.
        return path == base || path.startsWith(base + File.separator)
    }
}
