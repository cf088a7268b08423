/*
 * Read-only view of a failed resource load, exposing only its description.
 */
package webview;

public interface ResourceError {
  CharSequence getDescription();
}
