/*
 * Payload for the home page: a list of banners and a list of groups, where each group holds its
 * own list of items. The TYPE constants are int codes of the same kind as a group's format field,
 * and the CODE constants are strings of the same kind as its code field. This lets callers check
 * for known sections such as the banner or study plan groups.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.AuthorInfo;
import com.solvilix.news.common.model.BannerInfo;
import com.solvilix.news.common.model.GroupAd;

import java.util.List;

@Keep
public class HomePageRes {
    public static final int TYPE_SPECIAL = 0; // 特辑
    public static final int TYPE_ROW = 1;     // 整排
    public static final int TYPE_COLUMN = 2;  // 单列
    public static final int TYPE_TOPIC = 3;  // 主题

    public static final String CODE_NEWS = "newsToday";
    public static final String CODE_STUDY_PLAN = "studyplansRecommended";
    public static final String CODE_BANNER = "bannersRecommended";

    public List<BannerInfo> banners;
    public List<GroupInfo> groups;

    @Keep
    public static class GroupInfo {
        public String id;
        public String code;
        public String groupTitle;
        public String description;
        public int format;
        public int total;
        public List<GroupBean> objects;
        public GroupAd groupAd;
    }


    @Keep
    public static class GroupBean {
        public String id;
        public String bookId;
        public String nameEn;
        public String nameCn;
        public int language; //0:英文 1:中文
        public boolean displayLanguage;
        public String title;
        public String description;
        public String descriptionCn;
        public List<String> coverUrls;
        public int readAmount;
        public int bookAmount;
        public List<String> bannerImgUrls;
        public List<BaseBookInfo> books;
        public List<AuthorInfo> authors;
        public String bannerColor;
        public List<String> coverImgUrls;
        public List<PromotionInfo> promotions;
        public boolean hasAudio;
        public boolean freeForMembership;
        public boolean membershipOnly;

        /**
         * Same rule as BookDetailResp: only 0 counts as English.
         */
        public boolean isEnLanguage() {
            return language == 0;
        }
    }
}
