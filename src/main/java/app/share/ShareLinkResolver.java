/*
 * Returns a link string for an activity, a name and a preview flag.
 */
package app.share;

import android.app.Activity;

public interface ShareLinkResolver {
  String resolveLink(Activity activity, String name, boolean preview);
}
