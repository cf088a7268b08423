package com.solvilix.biz.base.ws.holder

import com.solvilix.biz.base.ws.api.pg.model.FavorStatus
import com.solvilix.biz.base.ws.api.pg.model.PgVocabulary

/**
 * Contract for a panel that shows one word, its definitions and its collect state.
 */
interface WordPanel {

    /**
     * 绑定单词数据
     * @param showAll 是否展开显示全部释义
     * @param vocab 单词数据
     */
    fun bindVocab(showAll: Boolean, vocab: PgVocabulary)

    /**
     * 设置可见性
     * @param visible 是否可见
     */
    fun setVisible(visible: Boolean)

    /**
     * 设置收藏状态
     * @param favoriteStatus 收藏状态
     */
    fun setFavorStatus(favoriteStatus: FavorStatus)

}
