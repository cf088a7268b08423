/*
 * Subclasses FileProvider without adding members, so it behaves exactly as FileProvider.
 */
package com.solvilix.biz.web;

import androidx.core.content.FileProvider;

public class WebViewFileProvider extends FileProvider {
}
