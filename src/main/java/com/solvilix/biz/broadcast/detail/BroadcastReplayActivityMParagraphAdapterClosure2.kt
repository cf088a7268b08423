package com.solvilix.biz.broadcast.detail

import app.broadcast.paragraph.ParagraphAdapter

/**
 * Supplies a fresh, empty adapter each time it is invoked.
 */
internal object BroadcastReplayActivityMParagraphAdapterClosure2 : () -> ParagraphAdapter {
    override fun invoke(): ParagraphAdapter {
        return ParagraphAdapter()
    }
}
