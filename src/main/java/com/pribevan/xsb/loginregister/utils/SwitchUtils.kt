/*
 * Holds the app's tenant (region) state and decides when to offer a switch to the region where the
 * user has been located. A tenant list parsed from cache at object init backs getTenantConfig,
 * which checkLocationName, isAllowLocationNotify and requestLocation use to read each tenant's
 * roaming_switch and location_switch flags. Location names arrive on the "location_change" event;
 * checkLocationName maps them to a tenant id through a name-to-id JSON map, falling back to the
 * bundled asset when that map is empty and resyncing the list once when nothing matches. A
 * dismissal timestamp shared by several methods mutes prompts for twenty minutes.
 */
package com.pribevan.xsb.loginregister.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvivan.base.utils.EventBusUtils
import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.TenantListResponse
import com.pribevan.mvp.bean.TenantListResponseData
import com.pribevan.mvp.location.LocationUtils
import com.pribevan.mvp.utils.AppManager
import com.pribevan.mvp.utils.SPUtil_MMKV
import com.pribevan.utils.FileUtils
import com.pribevan.utils.LogUtils
import com.pribevan.xsb.loginregister.dialog.SwitchDialogUtil
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.zjrb.passport.util.SharedPreferencesUtil

object SwitchUtils {
    internal val TAG = "SwitchUtils_test"
    /**
     * Empty until init or setTenantList fills it; every tenant lookup scans this list.
     */
    private var tenantList: List<TenantListResponseData> = listOf<TenantListResponseData>().toMutableList()
    /**
     * Defaults to true when nothing is kept under the key; setFirstSync updates this cached copy
     * and the persisted value together.
     */
    private var firstSync = SharedPreferencesUtil.b().a("first_sync_tenant_list", true)

    init {
        // 读取缓存的地区列表
        val tenantListCache = SharedPreferencesUtil.b().d("tenant_list_cache")
        // An empty or missing cache leaves tenantList empty, so getTenantConfig returns null for
        // every id until setTenantList is called.
        if (!TextUtils.isEmpty(tenantListCache)) {
            tenantList = Gson().fromJson(
                tenantListCache,
                object : TypeToken<List<TenantListResponseData>>() {}.type
            )
        }
    }

    /**
     * Epoch millis of the last dismissal or switch; shouldRequestLocation measures the mute window
     * from it.
     */
    private var mPauseShowDialogTime = 0L
        get() {
            // Zero means not yet loaded, so the persisted value is fetched lazily; if that also
            // gives 0, the fetch repeats on every read.
            if (field == 0L) {
                field = SharedPreferencesUtil.b().c("show_location_dialog_time")
            }
            return field
        }
        set(value) {
            LogUtils.i(TAG,"$value ")
            // The setter persists before caching, so the mute window survives a restart.
            SharedPreferencesUtil.b().k("show_location_dialog_time", value)
            field = value
        }

    /**
     * @param checkOnce 是否检查一次。true,当没有匹配地区时，会去拉取一次最新列表来重新匹配一次，以防止出现新的地区，列表失效问题
     * */
    fun checkLocationName(lifecycleOwner: LifecycleOwner,name: String, onGetVersion: (() -> Unit)? = null, onGetVersionFailed: (() -> Unit)? = null, onGetHomeConfigSuccess: (() -> Unit)? = null, onGetHomeConfigFailed: (() -> Unit)? = null, fragmentManager: FragmentManager,checkOnce:Boolean = true) {
        val tenantListString = SharedPreferencesUtil.b().d("tenant_list_locatino_file")
        // An empty name also routes to the asset fallback, which only rebuilds the map and shows
        // no dialog.
        if (!TextUtils.isEmpty(tenantListString) && !TextUtils.isEmpty(name)) {

            Gson().fromJson<HashMap<String, String>>(tenantListString, object : TypeToken<HashMap<String, String>>() {}.type).apply {
                     keys.forEach {
                        // Matching is by substring: name "North Bay District" matches key "North
                        // Bay". With several matching keys, the HashMap's iteration order picks
                        // the first one tried.
                        if (name.contains(it)) {
                            get(it)?.apply {
                                // This return exits checkLocationName itself, because forEach and
                                // apply are inline.
                                if (this == XSBCoreApplication.getInstance().getTENANT_ID()) { //已经在当前地区，不提示
                                    return
                                }
                                val tenantConfig = getTenantConfig(this)
                                val roamingSwitch =
                                    (tenantConfig?.roaming_switch == 1) //跨地区使用开关。 0: 关闭 1: 打开

                                // When roaming is off, the loop moves on to other keys and may end
                                // in the resync below.
                                if (roamingSwitch) {
                                    SwitchDialogUtil.showSwitchCheckDialog(
                                        AppManager.getAppManager().currentActivity(),tenantConfig?.name ?: "",
                                        "您已处在$name,", {
                                            getTenantVersion(lifecycleOwner, this, onGetVersion, onGetVersionFailed, onGetHomeConfigSuccess, onGetHomeConfigFailed, fragmentManager)
                                        }, {
                                            // Dismissing the dialog starts the twenty-minute mute
                                            // checked by shouldRequestLocation.
                                            mPauseShowDialogTime = System.currentTimeMillis()
                                        }, {}
                                    )
                                    // After a dialog is shown, the resync below is skipped.
                                    return
                                }
                            }

                        }
                    }
                }
            // Reached when no key matched, or every matched tenant had roaming off. The retry
            // passes checkOnce = false, so at most one network sync happens per call.
            if (checkOnce) {
                syncTenantList({
                    checkLocationName(lifecycleOwner, name, onGetVersion, onGetVersionFailed, onGetHomeConfigSuccess, onGetHomeConfigFailed, fragmentManager, false)
                })
            }
        }else{
            readNativeTenantConfig(AppManager.getAppManager().currentActivity())
        }
    }


    /**
     * 获取租户的开关信息 tenantId 不传时则返回当前地区的状态
     */
    fun getTenantConfig(tenantId: String = XSBCoreApplication.getInstance().getTENANT_ID()): TenantListResponseData? {
        if (TextUtils.isEmpty(tenantId)) return null
        tenantList.forEach {
            // Ids are compared as strings, e.g. numeric id 12 matches "12".
            if (it.id.toString() == tenantId) return it
        }
        return null
    }

    /**
     * 读取本地租户列表
     */
    fun readNativeTenantConfig(context:Context){
        // Parses the bundled locationTenant.json and rebuilds both lookups used elsewhere: the
        // name-to-id map and one MMKV JSON entry per tenant id.
        FileUtils.readAsset("locationTenant.json",context).let { locationTenantString ->
            Gson().fromJson(locationTenantString,TenantListResponse::class.java).data?.let {
                val tenantIdByLocation = mutableMapOf<String, String>()
                it.forEach { data ->
                    data.location_name?.let { tenantIdByLocation.put(it, "${data.id}") }
                    SPUtil_MMKV.get().put("tenant_list_locatino_file${data.id}",Gson().toJson(data))
                }
                SharedPreferencesUtil.b().l("tenant_list_locatino_file", Gson().toJson(tenantIdByLocation))
            }
        }

    }
    /**
     * 判断是否可以自动定位
     */
    fun isAllowLocationNotify(tenantId: String = XSBCoreApplication.getInstance().getMetaValueConfig_TENANT_ID()): Boolean {
        LogUtils.i(TAG,"isAllowLocationNotify: $tenantList")
        // A missing config or any value other than 1 disables location prompts.
        return getTenantConfig(tenantId)?.location_switch == 1
    }

    /**
     * activity里监听定位变化：需要切换时弹出dialog
     */
    @SuppressLint("CheckResult")
    fun registerLocationObserver(lifecycleOwner: LifecycleOwner,fragmentManager: FragmentManager, onGetHomeConfigSuccess: (() -> Unit)? = null) {
            LogUtils.i(TAG,"registerLocationObserver: " )
            //监听定位到的地区信息，判断对比后弹窗提示
            EventBusUtils.get("location_change")
                .observe(lifecycleOwner) {
                    // Both gates must pass: the tenant's location switch is on, and twenty minutes
                    // have passed since the last dismissal or switch.
                    if (isAllowLocationNotify() && shouldRequestLocation()) { //需要弹出提示弹窗
                        LogUtils.i(TAG,"registerLocationObserver: $it" )
                        // The event payload is cast to String, so any other payload type throws
                        // here.
                        checkLocationName(lifecycleOwner,it as String,fragmentManager =  fragmentManager)
                    }
                }
    }

    /**
     * 切换地区
     * @param tenantId 目标租户
     */
    fun switchToTenant(lifecycleOwner: LifecycleOwner,tenantId: String, onGetHomeConfigSuccess: (() -> Unit)? = null, onGetHomeConfigFailed: (() -> Unit)? = null, fragmentManager: FragmentManager? = null){
        // Switching also starts the twenty-minute mute, so a pending location change will not
        // prompt right after the switch.
        mPauseShowDialogTime = System.currentTimeMillis()
            if (XSBCoreApplication.getInstance().isLogin()) {
                // "1" marks a logged-in user, with the phone number kept beside it; "2" marks a
                // guest.
                SharedPreferencesUtil.b().l("auto_login", "1")
                SharedPreferencesUtil.b().l(
                    "user_phone",
                    XSBCoreApplication.getInstance().getAccount().phone_number
                )
            } else {
                SharedPreferencesUtil.b().l("auto_login", "2")
            }
            //回到之前的地区要用的
            SharedPreferencesUtil.b()
                .l("switch_tenant_last_id", XSBCoreApplication.getInstance().getTENANT_ID())
            SharedPreferencesUtil.b().l("switch_tenant_id", tenantId)

            // The switch takes effect only in whatever observes "switch_tag"; this method itself
            // only records the target ids.
            EventBusUtils.get("switch_tag").post(true)

    }

    /**
     * 获取地区版本号
     */
    fun getTenantVersion(lifecycleOwner: LifecycleOwner, targetTenant: String, onGetVersion: (() -> Unit)? = null, onFailed: (() -> Unit)? = null, onGetHomeConfigSuccess: (() -> Unit)? = null, onGetHomeConfigFailed: (() -> Unit)? = null, fragmentManager: FragmentManager? = null) {
        LogUtils.i(TAG, "getTenantVersion: start")
        // Without a fragmentManager, the version request runs with no loading dialog.
        if (fragmentManager != null) {
            SwitchDialogUtil.showLoadingDialog("正在切换站点中......", fragmentManager)
        }
        CreateTaskFactory.createService(Api::class.java).getTenantVersion(targetTenant)
            .getTenantVersionGo(targetTenant, lifecycleOwner, onGetVersion, onGetHomeConfigSuccess, onGetHomeConfigFailed, fragmentManager, onFailed).exe()
    }

    /**
     * 同步最新地区列表
     * @param onGetList 获取到数据后的回调。
     * @param onFailed 接口失败的回调
     */

    fun syncTenantList(onGetList: ((List<TenantListResponseData>) -> Unit)? = null, onFailed: ((String, Int) -> Unit)? = null) {
        val service = CreateTaskFactory.createService(Api::class.java)
        // The list is requested for the meta-config tenant id, whatever tenant is currently
        // active.
        val task = service.getTenantList(XSBCoreApplication.getInstance().getMetaValueConfig_TENANT_ID())
        task.syncTenantListGo(onGetList, onFailed).exe()
    }
    fun getFirstSync(): Boolean {
        return firstSync
    }

    fun setFirstSync(value: Boolean) {
        firstSync = value
        SharedPreferencesUtil.b().j("first_sync_tenant_list", value)
    }

    fun shouldRequestLocation(): Boolean {
        // 20 * 60 * 1000 = 1,200,000 ms, i.e. twenty minutes. With a stored time of 0, the
        // difference is the full epoch time, so this returns true.
        return System.currentTimeMillis() - mPauseShowDialogTime >= 20 * 60 * 1000
    }

    fun getTenantList(): List<TenantListResponseData> {
        return tenantList
    }

    fun setTenantList(tenantList: List<TenantListResponseData>) {
        // Replaces the in-memory list only; the value used at init to restore it is not updated
        // here.
        this.tenantList = tenantList
    }
    /**
     * 手动返回之前的地区
     */
    fun backToLastTenant(){
        with(SharedPreferencesUtil.b()) {
            // When nothing is kept under switch_tenant_last_id, the base tenant id is used
            // instead.
            l("switch_tenant_id", d("switch_tenant_last_id")
                ?:  XSBCoreApplication.getInstance().getBaseTenantId())
        }
    }

    fun requestLocation(activity: Activity, requestImmediately: Boolean = false, permissionsExplain: String = "") {
        LogUtils.i(TAG, "requestLocation: start ${isAllowLocationNotify()}    ${shouldRequestLocation()}")
        if (isAllowLocationNotify()) {
            // requestImmediately skips the twenty-minute mute but not the location switch check.
            if (requestImmediately) { // 强制拉起权限申请dialog
                LocationUtils.checkPermissionsWithDialog(activity, "location_permission_tag")
            } else if (shouldRequestLocation()) { //  检查权限
                LocationUtils.checkPermissionsWithDialog(activity, "location_permission_tag")
            }
        }
    }
}
