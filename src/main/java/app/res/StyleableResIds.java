/*
 * Pairs an array of three attribute identifiers with index constants 0 to 2, one naming each array
 * position.
 */
package app.res;

public final class StyleableResIds {
  public static final int[] BayTagCustomTextView = {
    2130969849,
    2130969850,
    2130969851
  };

  public static final int BayTagCustomTextView_tagPadding = 0;

  public static final int BayTagCustomTextView_tagSrc = 1;

  public static final int BayTagCustomTextView_tagTint = 2;

  private StyleableResIds() {
  }
}
