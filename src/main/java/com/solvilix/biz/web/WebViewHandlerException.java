/*
 * Unchecked exception that carries a message and its underlying cause.
 */
package com.solvilix.biz.web;

public class WebViewHandlerException extends RuntimeException {

  public WebViewHandlerException(String message, Throwable cause) {
    super(message, cause);
  }
}
