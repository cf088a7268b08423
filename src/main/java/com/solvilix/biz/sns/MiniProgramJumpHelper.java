/*
 * Opens a WeChat mini program through the share SDK facade taken from the service locator,
 * checking first that WeChat is installed and throwing the checked exception otherwise.
 */
package com.solvilix.biz.sns;

import android.content.Context;

import app.registry.ServiceLocator;

import app.share.sdk.ShareSdkFacade;

public final class MiniProgramJumpHelper {

    public static boolean jump(
            Context ctx, String miniProgramId, int miniProgramType, String path)
            throws WXNotInstallException {
        ShareSdkFacade shareSdkFacade = ServiceLocator.getInstance().get(ShareSdkFacade.class);
        if (!shareSdkFacade.isWechatInstalled(ctx)) {
            throw new WXNotInstallException();
        }
        return shareSdkFacade.getWechatApi(ctx).checkResult(miniProgramId, miniProgramType, path);
    }

    //未安装微信报错
    public static class WXNotInstallException extends Exception {
    }
}
