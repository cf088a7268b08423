package com.solvilix.bay.biz.sharing.provider;

import androidx.core.content.FileProvider;

/**
 * 用于分享的 FileProvider
 * @see com.solvilix.bay.biz.sharing.provider.SharingFileProviderXhs
 */
public class SharingFileProvider extends FileProvider {
}
