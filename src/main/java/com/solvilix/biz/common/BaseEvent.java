package com.solvilix.biz.common;

/**
 * Base of the events posted on the app's event bus (app.bus.BusUtils); each subclass carries its
 * own fields.
 */
public class BaseEvent {
}
