/*
 * Creates a new ParagraphAdapter on each call, so no instance is shared.
 */
package com.solvilix.biz.broadcast.detail

import app.broadcast.paragraph.ParagraphAdapter

internal object ParagraphAdapterFactory : () -> ParagraphAdapter {
    override fun invoke(): ParagraphAdapter {
        return ParagraphAdapter()
    }
}
