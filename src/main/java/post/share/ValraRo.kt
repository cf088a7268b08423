/*
 * Wraps the given path, unchanged, in a VModelValraRo.
 */
package post.share

import com.solvilix.biz.post.graduate.checkin.share.components.cover.VModelValraRo

fun createValraRo(
    path: String
): VModelValraRo {
    return VModelValraRo(path)
}
