package im.tencent

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMFriendshipManager

/**
 * Changes the current user's own nickname and avatar through the TIM friendship manager and
 * reports the result through optional lambdas.
 */
object ProfileManager {

    fun updateProfile(
        nickName: String,
        avatar: String,
        successCallback: (() -> Unit)?,
        errorCallback: ((Int, String) -> Unit)?
    ) {
        // Both fields go into one map, so they are sent in a single call and share one success or
        // error result.
        TIMFriendshipManager.getInstance().modifySelfProfile(HashMap<String, Any>().apply {
            put("Tag_Profile_IM_Nick", nickName)
            put("Tag_Profile_IM_Image", avatar)
        }, ProfileCallback(successCallback, errorCallback))
    }

    class ProfileCallback(
        private val successCallback: (() -> Unit)?,
        private val errorCallback: ((Int, String) -> Unit)?
    ) : TIMCallBack {
        override fun onSuccess() {
            successCallback?.invoke()
        }

        override fun onError(code: Int, desc: String?) {
            // The fallback text for a null description ends with an exclamation mark, unlike the
            // group and login callbacks.
            errorCallback?.invoke(code, desc ?: "Unknown Error!")
        }
    }
}
