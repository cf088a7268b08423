/*
 * An empty final class with no constants or members.
 */
package com.solvilix.biz.flutter;

public final class FlutterConstants {
}
