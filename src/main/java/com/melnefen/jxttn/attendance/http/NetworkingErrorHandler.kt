/*
 * Turns failed requests from Net into toast messages: onError passes the body of a failed response
 * to convertError, which reads it as an ErrorBeanV3 and shows either its first validator message
 * or its message.
 */
package com.melnefen.jxttn.attendance.http

import android.text.TextUtils
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.interfaces.NetErrorHandler
import com.melnefen.jxttn.attendance.bean.ErrorBeanV3
import com.melnefen.jxttn.attendance.utils.Convert
import com.melnefen.jxttn.attendance.utils.ToastUtils

class NetworkingErrorHandler: NetErrorHandler {
    private fun convertError(error: ByteArray?) {
        error?.let {
            try {
                // A body that fails to parse is caught below, and then no toast is shown.
                val bean = Convert.fromJson(String(it), ErrorBeanV3::class.java) as ErrorBeanV3
                if (bean.validator != null) { // 验证错误，显示第一条 msg
                    // An empty validator list shows nothing and does not fall back to message.
                    if (bean.validator.size > 0) {
                        bean.validator[0]?.let { item ->
                            ToastUtils.getInstance().show(item.msg)
                        }
                    }
                } else if (!TextUtils.isEmpty(bean.message)) { //显示统一 message
                    ToastUtils.getInstance().show(bean.message)
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun onError(e: Throwable) {
        // 402 不做处理
        if (e is RequestParamsException && e.response.code == 402) {
            // A 402 failure shows no toast.
            return
        }
        if (e is RequestParamsException) {
            // string() reads the body to its end; a null body leaves nothing to show.
            e.response.body?.string()?.toByteArray()?.let { convertError(it) }
        } else if (e is ConvertException) {

        }
    }

}
