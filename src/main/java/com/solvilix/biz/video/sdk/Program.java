/*
 * Data model for one video program: titles, description, media URL lists and keys, subtitle text,
 * vocabulary ids, a nested map per vocabulary entry, and share and tracking objects. sameAs offers
 * a field comparison without overriding equals.
 */
package com.solvilix.biz.video.sdk;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareContent;
import com.solvilix.biz.model.TrackObject;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;
import java.util.Map;

@Keep
public class Program {
    // 节目ID
    public String id;
    // 中文标题
    public String titleCn;
    // 英文标题
    public String titleEn;
    // 内容简介
    public String description;
    // 词汇ID列表
    public List<String> vocabIds;
    // 视频地址列表
    public List<String> videoUrls;
    // 配图地址列表
    public List<String> imageUrls;
    // 字幕内容
    public String subtitleContent;
    // 对应的单词向量
    public Map<String, Map<String, Integer>> vocabVector;
    // 分享内容
    public ShareContent shareContent;
    // 埋点相关
    public TrackObject trackObject;

    public String videoKey;
    public String imageKey;

    /**
     * Compares id, both titles, both keys, description and subtitle text with TextUtils.equals,
     * which treats two nulls as equal. imageUrls is compared by list equality. videoUrls,
     * vocabIds, vocabVector, shareContent and trackObject are not compared, so programs differing
     * only there still count as the same.
     */
    public boolean sameAs(Program other) {
        MethodTrace.enter(63001);
        if (this == other) {
            MethodTrace.exit(63001);
            return true;
        }

        // The getClass check rejects subclass instances even when every compared field matches.
        if (other == null || getClass() != other.getClass()) {
            MethodTrace.exit(63001);
            return false;
        }

        // For imageUrls, null matches only null. Otherwise List.equals needs the same elements in
        // the same order, so [a, b] against [b, a] gives false.
        boolean flag = TextUtils.equals(id, other.id) && TextUtils.equals(titleCn, other.titleCn)
                && TextUtils.equals(titleEn, other.titleEn)
                && TextUtils.equals(videoKey, other.videoKey)
                && TextUtils.equals(imageKey, other.imageKey)
                && TextUtils.equals(description, other.description)
                && TextUtils.equals(subtitleContent, other.subtitleContent)
                && (imageUrls != null ? imageUrls.equals(other.imageUrls) : other.imageUrls == null);
        MethodTrace.exit(63001);
        return flag;
    }

    public Program() {
        MethodTrace.enter(63000);
        MethodTrace.exit(63000);
    }
}
