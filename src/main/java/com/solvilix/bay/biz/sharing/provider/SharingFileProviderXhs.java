package com.solvilix.bay.biz.sharing.provider;

import androidx.core.content.FileProvider;

/**
 * 用于分享的另一个 FileProvider
 *
 * @see com.solvilix.bay.biz.sharing.provider.SharingFileProvider
 */
public class SharingFileProviderXhs extends FileProvider {
}
