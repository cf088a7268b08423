/*
 * Declares an empty final class with no fields or methods.
 */
package app.webview;

@SuppressWarnings("unused")
public final class Reserved {
}
