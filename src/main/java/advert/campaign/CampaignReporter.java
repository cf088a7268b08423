package advert.campaign;

import android.content.Context;

import app.analytics.TraceReporter;

/**
 * Reports a campaign's exposure and clicks, by campaign id, to the app's trace log.
 */
public class CampaignReporter {

    private final String packageName;

    public CampaignReporter(Context context) {
        packageName = context.getPackageName();
    }

    public void reportExposure(String campaignId) {
        TraceReporter.logTrace("campaign", packageName + " exposure " + campaignId);
    }

    public void reportClick(String campaignId) {
        TraceReporter.logTrace("campaign", packageName + " click " + campaignId);
    }
}
