/*
 * An empty final class that declares no fields or methods of its own.
 */
package com.solvilix.biz.broadcast.detail;

public final class BroadcastDetailStub {
}
