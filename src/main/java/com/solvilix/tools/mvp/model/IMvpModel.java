package com.solvilix.tools.mvp.model;

/**
 * The data side of a screen; each screen's model interface extends this one.
 */
public interface IMvpModel {
}
