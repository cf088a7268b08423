package im

import android.content.Context
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMSdkConfig

/**
 * Starts the Tencent IM SDK once per process; its app id is the setting `solvilix.tencent_im_app_id`.
 */
object TencentImManager {

    fun init(context: Context): Boolean {
        val manager = TIMManager.getInstance()
        if (manager.isInited) {
            return true
        }
        val config = TIMSdkConfig(Integer.getInteger("solvilix.tencent_im_app_id", 0))
        return manager.init(context.applicationContext, config)
    }
}
