/*
 * Wraps the TIM SDK's group calls so callers pass Kotlin lambdas instead of TIMCallBack objects.
 * Joining and quitting each build a one-shot callback object that forwards the SDK's success or
 * error to the optional lambdas and fills in a fixed text when the error description is missing.
 * setMemberNumListener hands the SDK manager a freshly built user config. That config carries only
 * the group event listener and two disabled options, so any earlier settings are not carried over
 * into it.
 */
package im.tencent

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupTipsElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMUserConfig

object GroupManager {

    /**
     * applyInfo defaults to an empty string, and either callback may be null, in which case that
     * outcome is silently ignored.
     */
    fun applyJoinGroup2(
        roomId: String,
        applyInfo: String = "",
        successCallback: (() -> Unit)? = null,
        errorCallback: ((Int, String) -> Unit)? = null
    ) {
        TIMGroupManager.getInstance()
            .applyJoinGroup(roomId, applyInfo, JoinGroupCallback(successCallback, errorCallback))
    }

    fun quitGroup2(
        roomId: String,
        successCallback: (() -> Unit)?,
        errorCallback: ((Int, String) -> Unit)?
    ) {
        TIMGroupManager.getInstance().quitGroup(roomId, QuitGroupCallback(successCallback, errorCallback))
    }

    fun setMemberNumListener(memberNumAction: (Long) -> Unit) {
        // Every group event goes through dispatchMemberNum, which passes on only the member count
        // taken from the tips element.
        val config = TIMUserConfig().setGroupEventListener {
            dispatchMemberNum(memberNumAction, it)
        }
        config.disableAutoReport(true)
        config.disableStorage()
        TIMManager.getInstance().setUserConfig(config)
    }


    private fun dispatchMemberNum(memberNumAction: (Long) -> Unit, elem: TIMGroupTipsElem?) {
        // Null events are dropped, so the action is called only with a count read from a real
        // element.
        elem ?: return
        memberNumAction(elem.memberNum)
    }

    // 加群操作callback
    class JoinGroupCallback(
        private val successCallback: (() -> Unit)?,
        private val errorCallback: ((Int, String) -> Unit)?
    ) : TIMCallBack {
        override fun onError(code: Int, desc: String?) {
            // A null description becomes a fixed text, so the error lambda always receives a
            // non-null String; for example, (6014, null) arrives as (6014, "Unknown Error").
            errorCallback?.invoke(code, desc ?: "Unknown Error")
        }

        override fun onSuccess() {
            successCallback?.invoke()
        }

    }

    // 退群操作callback
    class QuitGroupCallback(
        private val successCallback: (() -> Unit)?,
        private val errorCallback: ((Int, String) -> Unit)?
    ) : TIMCallBack {
        override fun onError(code: Int, desc: String?) {
            errorCallback?.invoke(code, desc ?: "Unknown Error")
        }

        override fun onSuccess() {
            successCallback?.invoke()
        }

    }
}
