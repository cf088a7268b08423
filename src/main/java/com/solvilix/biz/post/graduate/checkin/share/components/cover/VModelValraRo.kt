package com.solvilix.biz.post.graduate.checkin.share.components.cover

import com.solvilix.base.http.Model

/**
 *  分享用的修饰图层
 */
data class VModelValraRo constructor(val coverPath: String) : Model()
