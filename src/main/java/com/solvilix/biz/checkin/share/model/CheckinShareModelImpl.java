/*
 * Builds the data for sharing the latest check-in as one reactive chain. Two requests, the user's
 * total check-in days and the latest check-in log, are zipped together. Their results feed a third
 * request for the page's share settings, which is turned into a ShareData. No scheduler is set
 * here, so the threads used depend on how the caller subscribes.
 */
package com.solvilix.biz.checkin.share.model;

import android.content.Context;

import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta;
import com.solvilix.biz.common.mvp3.SBMvpModel;

import rx.Observable;

import checkin3.CheckinApiService;

import sharedata.ShareData;

import app.player.model.CheckinShareModel;

import rx.functions.Func1;
import rx.functions.Func2;

public class CheckinShareModelImpl extends SBMvpModel implements CheckinShareModel {

    public CheckinShareModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<ShareData> loadShareData() {
        // zipWith pairs the first item of each request, so one ShareData needs each request to
        // emit once. An error from either request ends the chain with that error.
        return CheckinApiService.getInstance(context).fetchCheckinDaysNum(getUser().userIdStr)
                .zipWith(CheckinApiService.getInstance(context).fetchLatestCheckinLog(), new Func2<CheckinDaysNum, CheckinLog, Observable<ShareData>>() {
                    @Override
                    public Observable<ShareData> call(CheckinDaysNum days, final CheckinLog checkinLog) {
                        // The page settings are requested for the log's date and the day total,
                        // which ties the share text to that entry.
                        return CheckinApiService
                                .getInstance(context)
                                .fetchCheckinPageMeta(checkinLog.date, days.checkinDaysTotal)
                                .flatMap(new Func1<CheckinPageMeta, Observable<ShareData>>() {
                                    @Override
                                    public Observable<ShareData> call(CheckinPageMeta pageMeta) {
                                        // Copies every link and content field across; only the
                                        // date comes from the log instead of the settings.
                                        ShareData shareData = new ShareData();
                                        shareData.wechatUrl = pageMeta.shareUrl.wechat;
                                        shareData.wechatUserUrl = pageMeta.shareUrl.wechatUser;
                                        shareData.weiboUrl = pageMeta.shareUrl.weibo;
                                        shareData.qzoneUrl = pageMeta.shareUrl.qzone;
                                        shareData.solvilixUrl = pageMeta.shareUrl.solvilix;
                                        shareData.title = pageMeta.shareContent.title;
                                        shareData.description = pageMeta.shareContent.description;
                                        shareData.topic = pageMeta.shareContent.topic;
                                        shareData.imageUrl = pageMeta.shareContent.imageUrl;
                                        shareData.date = checkinLog.date;
                                        return Observable.just(shareData);
                                    }
                                });
                    }
                }).flatMap(new Func1<Observable<ShareData>, Observable<ShareData>>() {
                    // The zip function returns an Observable, so this identity flatMap flattens
                    // the nested stream into plain ShareData items.
                    @Override
                    public Observable<ShareData> call(Observable<ShareData> surfObservable) {
                        return surfObservable;
                    }
                });
    }

}
