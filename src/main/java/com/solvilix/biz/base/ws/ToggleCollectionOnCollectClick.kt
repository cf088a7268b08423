/*
 * Flips a word's collected state: an unstarred word is collected, and a starred one is
 * uncollected.
 */
package com.solvilix.biz.base.ws

/**
 * 收藏回调
 */
internal class ToggleCollectionOnCollectClick(private val dialog: PgWsDialog) : (Boolean) -> Unit {

  /**
   * 收藏回调
   */
  override fun invoke(star: Boolean) {
    if (!star) {
      dialog.createCollection()
    } else {
      dialog.cancelCollection()
    }
  }
}
