/*
 * Three app bar states, each carrying a distinct integer code.
 */
package com.solvilix.news.misc;

public enum AppBarStateChangeListener$State {

  EXPANDED(1),

  COLLAPSED(2),

  IDLE(3);

  public int state;

  AppBarStateChangeListener$State(int state) {
    this.state = state;
  }

}
