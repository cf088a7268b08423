/*
 * Empty final class with no members to use.
 */
package com.solvilix.school.media;

public final class MediaConstants {
}
