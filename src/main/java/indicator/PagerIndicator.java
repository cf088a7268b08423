package indicator;

/**
 * The marker a tab adapter may give its navigator to draw under the titles.
 */
public interface PagerIndicator {
}
