package app.tracking;

import android.content.Context;

import app.login.LoginMonitor;
import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.common.utils.KeyboardUtils;
import com.solvilix.yasc.SecurityToken;

/**
 * 处理参数加密的工具
 * 把token加密成如下格式：
 * "a" + ":" + 包名 + ":" + iv + ":" + 加密并处理后的token
 * 加密失败时返回原token
 */
public class TokenEncryptor {

    /**
     * Falls back to the plain token on any exception, so callers must accept either the encrypted
     * form or the raw token.
     */
    public static String encrypt(Context appContext, String token) {
        try {
            final String packageName = appContext.getPackageName();
            final String input = KeyboardUtils.getSecretKey(packageName);
            final SecurityToken securityToken = new SecurityToken(input);
            final String encryptedToken = securityToken.encrypt(token);
            // The fields are joined with ':', so the package name and IV are expected to contain
            // no ':'.
            return String.format("a:%s:%s:%s", packageName, securityToken.getIv(), Bays4Handler.handle(encryptedToken));
        } catch (Exception e) {
            // A redacted placeholder is passed to the login monitor before the token is returned unencrypted.
            LoginMonitor.logToken(token == null ? null : "<redacted>");
            return token;
        }
    }
}
