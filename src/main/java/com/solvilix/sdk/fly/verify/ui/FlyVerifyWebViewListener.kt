/* Web listener of the agreement pages that the one-tap screens link: the default listener and its globals. */
package com.solvilix.sdk.fly.verify.ui

import activity.ActivityDelegate
import com.solvilix.biz.web.handler.DefaultWebViewListener

class FlyVerifyWebViewListener(host: ActivityDelegate) : DefaultWebViewListener(host)
