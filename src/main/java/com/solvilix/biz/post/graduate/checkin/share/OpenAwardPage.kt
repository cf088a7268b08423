package com.solvilix.biz.post.graduate.checkin.share

import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.web.WebPageIntentBuilder
import campaign.CampaignTracker

internal class OpenAwardPage(private val activity: CheckinShareActivity): (String) -> Unit {
    override fun invoke(awardUrl: String) {
        // Logs the click before leaving, with an empty value and the activity's plan id, as the
        // screen's share clicks are logged.
        CampaignTracker.trackCheckInShare("reward_page_click", "", activity.planId)
        // Opens the award URL in a web page that uses PostGraduateWebViewListener as its handler.
        activity.startActivity(
                WebPageIntentBuilder(activity)
                        .setUrl(awardUrl)
                        .setHandler(PostGraduateWebViewListener::class.java)
                        .build()
        )
    }
}
