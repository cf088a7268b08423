/*
 * Holds the static hooks that several channels call on activity attach and detach; both do
 * nothing.
 */
package com.solvilix.biz.flutter.channel;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public final class ActivityBinder {

  public static void bindActivity(ChannelPlugin plugin, ActivityPluginBinding binding) {
    // No-op.
  }

  public static void unbindActivity(ChannelPlugin plugin) {
    // No-op.
  }
}
