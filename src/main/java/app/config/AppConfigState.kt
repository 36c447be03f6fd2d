/*
 * Config load lifecycle: Idle, then InProgress, then Successful or Failed, where Failed carries
 * the API error.
 */
package app.config

import com.melnolia.mate.auge.bean.ApiErrorInfo

sealed class AppConfigState {

    /**
     * 获取到配置信息
     */
    data object Successful : AppConfigState()

    /**
     * 配置信息正在获取中
     */
    data object InProgress : AppConfigState()

    /**
     * 配置信息获取失败
     */
    class Failed(val errorInfo: ApiErrorInfo) : AppConfigState()

    data object Idle : AppConfigState()
}
