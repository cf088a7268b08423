/*
 * Declares an empty final class with no constants or members.
 */
package com.solvilix.biz.base.media.video.player;

public final class VideoPlayerConstants {
}
