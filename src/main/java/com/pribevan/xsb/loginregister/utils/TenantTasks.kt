/*
 * Extension functions that attach ApiCallback handlers to the tenant-version and tenant-list tasks
 * and return what setCallback returns, so the caller can still run it with exe(). The version
 * handler closes the loading dialog in every outcome, cancel included, and hands the switch itself
 * to SwitchUtils. The list handler stores the list before passing it on.
 */
package com.pribevan.xsb.loginregister.utils

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.core.network.BaseTask
import com.core.network.callback.ApiCallback
import com.google.gson.Gson
import com.pribevan.mvp.bean.SwitchVersionResponse
import com.pribevan.mvp.bean.TenantListResponse
import com.pribevan.mvp.bean.TenantListResponseData
import com.pribevan.xsb.loginregister.dialog.SwitchDialogUtil
import com.pribevan.xsb_core_net.basebean.RT
import com.zjrb.passport.util.SharedPreferencesUtil

/**
 * The target tenant's version request: its answer switches to the tenant (then onGetVersion),
 * a failure calls onFailed; either way the loading dialog goes.
 */
fun BaseTask<RT<SwitchVersionResponse>>.getTenantVersionGo(targetTenant: String, lifecycleOwner: LifecycleOwner, onGetVersion: (() -> Unit)?, onGetHomeConfigSuccess: (() -> Unit)?, onGetHomeConfigFailed: (() -> Unit)?, fragmentManager: FragmentManager?, onFailed: (() -> Unit)?): BaseTask<RT<SwitchVersionResponse>> =
    setCallback(object : ApiCallback<RT<SwitchVersionResponse>> {
        override fun onSuccess(data: RT<SwitchVersionResponse>) {
            SwitchDialogUtil.dismissLoadingDialog(fragmentManager)
            // The data is not read; any answer is enough to switch. The switch happens before
            // onGetVersion, and the home-config callbacks are passed on to switchToTenant rather
            // than run here.
            SwitchUtils.switchToTenant(lifecycleOwner, targetTenant, onGetHomeConfigSuccess, onGetHomeConfigFailed, fragmentManager)
            onGetVersion?.invoke()
        }

        override fun onError(errorMsg: String?, errorCode: Int) {
            SwitchDialogUtil.dismissLoadingDialog(fragmentManager)
            onFailed?.invoke()
        }

        // A cancel only closes the dialog; onFailed runs on error alone.
        override fun onCancel() {
            SwitchDialogUtil.dismissLoadingDialog(fragmentManager)
        }
    })

/** The tenant list request: its answer is kept (in memory and as tenant_list_cache) and handed on. */
fun BaseTask<RT<TenantListResponse>>.syncTenantListGo(onGetList: ((List<TenantListResponseData>) -> Unit)?, onFailed: ((String, Int) -> Unit)?): BaseTask<RT<TenantListResponse>> =
    setCallback(object : ApiCallback<RT<TenantListResponse>> {
        override fun onSuccess(data: RT<TenantListResponse>) {
            // A missing envelope payload or list becomes an empty list, so setTenantList, the
            // cache write and onGetList never receive null.
            val list = data.data?.data ?: emptyList()
            SwitchUtils.setTenantList(list)
            // Gson writes the same list that setTenantList got, so an empty answer is written as
            // "[]".
            SharedPreferencesUtil.b().l("tenant_list_cache", Gson().toJson(list))
            onGetList?.invoke(list)
        }

        override fun onError(errorMsg: String?, errorCode: Int) {
            // A null message reaches onFailed as an empty string, together with the error code.
            onFailed?.invoke(errorMsg ?: "", errorCode)
        }

        override fun onCancel() {}
    })
