/*
 * Builds the share panel view model; only awardLabel is changed, URL-decoded as UTF-8, so '+'
 * becomes a space and malformed escapes throw.
 */
package post.share

import com.solvilix.biz.post.graduate.checkin.share.components.panel.VModelSharePanel
import java.net.URLDecoder

fun createSharePanel(
    awardUrl: String,
    awardLabel: String,
    awardIconUrl: String,
    show: Boolean
): VModelSharePanel {
    return VModelSharePanel(
        isAwardVisible = show,
        awardUrl = awardUrl,
        awardLabel = URLDecoder.decode(awardLabel, "UTF-8"),
        awardIconUrl = awardIconUrl
    )
}
