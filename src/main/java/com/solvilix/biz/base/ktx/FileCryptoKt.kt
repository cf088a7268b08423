/*
 * Scrambles the first bytes of a file in place and formats byte counts for display. xorFileHead
 * opens the file read-write, maps up to 30 leading bytes and passes them to xorMappedRegion, which
 * XORs each byte with its offset. Applying this twice restores the original, so encryptFile and
 * decryptFile are the same call, and both return whether it succeeded.
 */
package com.solvilix.biz.base.ktx

import android.util.Log
import java.io.File
import java.io.RandomAccessFile
import java.math.BigDecimal
import java.nio.channels.FileChannel

/**
 * 加密文件
 */
fun File.encryptFile() = xorFileHead(this)

/**
 * 删除文件
 */
fun deleteFile(file: File) {
    if (file.exists()) {
        file.delete()
    }
}

/**
 * 解密文件
 */
fun File.decryptFile() = xorFileHead(this)

/**
 * 把文件的大小（字节）格式化为换算为B，K，M，G，T的形式。
 * 负数返回“0 K”，K及以上带有一位小数点的输出（四舍五入）
 */
fun formatFileSize(size: Double): String {
    if (size < 0) return "0 K"
    val sizeOfK = size / 1024
    // The byte case prints the raw Double, so 512.0 gives "512.0 B". Larger units go through
    // BigDecimal built from the decimal string, so 1536 gives "1.5 K".
    if (sizeOfK < 1) return size.toString() + " B"
    val sizeOfM = sizeOfK / 1024
    if (sizeOfM < 1) return BigDecimal(sizeOfK.toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + " K"
    val sizeOfG = sizeOfM / 1024
    if (sizeOfG < 1) return BigDecimal(sizeOfM.toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + " M"
    val sizeOfT = sizeOfG / 1024
    return if (sizeOfT < 1) BigDecimal(sizeOfG.toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + " G" else BigDecimal(sizeOfT.toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + " T"
}

private fun xorMappedRegion(channel: FileChannel, start: Long, end: Long, size: Long) {
    val buffer = channel.map(FileChannel.MapMode.READ_WRITE, start, size)
    for (i in start until end) {
        val index = (i - start).toInt()
        // Only the low 8 bits of the offset act as the key, and force writes the changed mapped
        // bytes back to the file.
        buffer.put(index, (buffer.get(index).toInt() xor index.toByte().toInt()).toByte())
    }
    // flush
    buffer.force()
    // clear buffer
    buffer.clear()
}

/**
 * 把文件开头最多30个字节与各自的下标做异或，加密与解密是同一操作
 */
private fun xorFileHead(destFile: File) = try {
    RandomAccessFile(destFile, "rw").use { randomAccessFile ->
        val read = minOf(randomAccessFile.length(), 30L)
        xorMappedRegion(randomAccessFile.channel, 0, read, read)

        randomAccessFile.channel.close()
    }
    true
} catch (e: Exception) {
    Log.d("ExtensionEncrypt", "encrypt or decrypt is failed")
    // Any exception deletes the file and returns false instead of throwing.
    deleteFile(destFile)
    e.printStackTrace()
    false
}
