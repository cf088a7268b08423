/*
 * Share settings returned for a check-in page: per-platform jump links, plus the title,
 * description, image link and topic used to compose a share. CheckinShareModelImpl copies both
 * groups into ShareData.
 */
package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

@Keep
public class CheckinPageMeta {

    public ShareUrl shareUrl;

    public ShareContent shareContent;

    @Keep
    public static class ShareUrl {
        public String wechatUser;//用户微信连接，微信分享跳转链接
        public String wechat;//微信分享跳转链接
        public String weibo;//微博分享跳转链接
        public String qzone;//qq空间分享跳转链接
        public String solvilix;//扇贝内部分享跳转链接
    }

    @Keep
    public static class ShareContent {
        public String title;//分享的标题
        public String description;//分享的描述
        public String imageUrl;//分享的图片链接
        public String topic;//打卡主题
    }
}
