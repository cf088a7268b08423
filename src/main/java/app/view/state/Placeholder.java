/*
 * An empty class with no fields or methods, carrying neither state nor behaviour.
 */
package app.view.state;

public class Placeholder {
}
