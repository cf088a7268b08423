/*
 * Stores share settings that page JavaScript reports one field at a time, through the JSObject
 * bridge methods, into a single WebShareInfo held by the outer class. Each method either sets its
 * field, or ignores empty input so the earlier value stays; title and url instead fall back to
 * defaultTitle and defaultUrl. Only fetchShareChannels recomputes menu visibility, from the
 * validity of the collected info and its supported channels.
 */
package com.solvilix.biz.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.WebShareInfo;
import com.solvilix.biz.model.ShareUrls;

import org.apache.commons.lang.StringUtils;

/**
 * Collects share settings pushed from page JavaScript into shareInfo, which starts empty.
 */
public class ShareHelper {
    private WebShareInfo shareInfo = new WebShareInfo();
    /**
     * defaultUrl and defaultTitle are the fallbacks used when the page reports an empty url or a
     * blank title.
     */
    private String defaultUrl;//默认url
    private String defaultTitle;//默认标题


    private void setShareMenuVisible(boolean visible) {
    }

    public class JSObject extends Model {
        /**
         * 网页分享渠道
         *
         * @param json 渠道以逗号分隔的array
         */
        @JavascriptInterface
        public void fetchShareChannels(String json) {
            // Commons Lang split drops empty tokens, so weibo,,qzone gives two channels.
            shareInfo.setChannels(StringUtils.split(json, ","));
            initShareMenu();
        }

        private void initShareMenu() {
            // The menu shows only for valid info that supports at least one of Weibo, WeChat
            // friends, WeChat moments or Qzone.
            if (!shareInfo.isValid()) {
                setShareMenuVisible(false);
                return;
            }
            if (shareInfo.isSupportWeibo() || shareInfo.isSupportWechatFriends() || shareInfo.isSupportWechatMoments() || shareInfo.isSupportQzone()) {
                setShareMenuVisible(true);
            } else {
                setShareMenuVisible(false);
            }
        }

        @JavascriptInterface
        public void fetchShareDesc(String desc) {
            shareInfo.setDesc(desc);
        }

        @JavascriptInterface
        public void fetchShareImg(String imgUrl) {
            if (StringUtils.isNotBlank(imgUrl)) {
                shareInfo.setShareImg(imgUrl);
            }
        }

        @JavascriptInterface
        public void fetchSharePageImg(String imgSrc) {
            if (StringUtils.isNotBlank(imgSrc)) {
                shareInfo.setPageImg(imgSrc);
            }
        }

        @JavascriptInterface
        public void fetchSharePageImgType(String imgType) {
            if (StringUtils.isNotBlank(imgType)) {
                shareInfo.setPageImgType(imgType);
            }
        }

        @JavascriptInterface
        public void fetchShareTitle(String title) {
            // Stores the trimmed title, so "  Quiz " becomes "Quiz".
            if (!StringUtils.trim(title).isEmpty()) {
                shareInfo.setTitle(StringUtils.trim(title));
            } else {
                // A blank page title falls back to defaultTitle when that is not blank.
                if (StringUtils.isNotBlank(defaultTitle)) {
                    shareInfo.setTitle(defaultTitle);
                } else {
                    // With no fallback, the title is cleared to empty instead of keeping an
                    // earlier value.
                    shareInfo.setTitle("");
                }
            }
        }

        @JavascriptInterface
        public void fetchShareUrl(String url) {
            // Unlike the title, only an empty url falls back; a whitespace-only url is stored as
            // given.
            if (!StringUtils.isEmpty(url)) {
                shareInfo.setUrl(url);
            } else {
                if (!StringUtils.isEmpty(defaultUrl)) {
                    shareInfo.setUrl(defaultUrl);
                } else {
                    shareInfo.setUrl("");
                }
            }
        }

        @JavascriptInterface
        public void fetchShareUrls(String json) {
            if (StringUtils.isNotBlank(json)) {
                try {
                    ShareUrls shareUrls = Model.fromJson(json, ShareUrls.class);
                    shareInfo.setShareUrls(shareUrls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void fetchShareWeiboTopic(String topic) {
            if (StringUtils.isNotBlank(topic)) {
                shareInfo.setWeiboTopic(topic);
            }
        }

        @JavascriptInterface
        public void fetchWxmpDescription(String wxmpDescription) {
            // The wxmp fields use TextUtils.isEmpty, so whitespace-only values are stored, while
            // the other share fields ignore blank input.
            if (!TextUtils.isEmpty(wxmpDescription)) {
                shareInfo.setWxmpDescription(wxmpDescription);
            }
        }

        @JavascriptInterface
        public void fetchWxmpOpenId(String openId) {
            if (!TextUtils.isEmpty(openId)) {
                shareInfo.setWxmpOpenId(openId);
            }
        }

        @JavascriptInterface
        public void fetchWxmpOpenType(String openType) {
            if (!TextUtils.isEmpty(openType)) {
                try {
                    // A non-numeric value such as abc sets the open type to 0, while 3 sets 3;
                    // empty input leaves it unchanged.
                    shareInfo.setWxmpOpenType(Integer.valueOf(openType));
                } catch (Exception e) {
                    shareInfo.setWxmpOpenType(0);
                }
            }
        }

        @JavascriptInterface
        public void fetchWxmpPath(String path) {
            if (!TextUtils.isEmpty(path)) {
                shareInfo.setWxmpPath(path);
            }
        }

        @JavascriptInterface
        public void fetchWxmpThumb(String wxmpThumb) {
            if (!TextUtils.isEmpty(wxmpThumb)) {
                shareInfo.setWxmpThumb(wxmpThumb);
            }
        }

        @JavascriptInterface
        public void fetchWxmpTitle(String wxmpTitle) {
            if (!TextUtils.isEmpty(wxmpTitle)) {
                shareInfo.setWxmpTitle(wxmpTitle);
            }
        }
    }
}
