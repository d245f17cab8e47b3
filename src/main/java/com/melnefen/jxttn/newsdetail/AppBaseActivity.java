/*
 * Serves as a shared base for the app's activities. Before the framework's onCreate runs, it
 * copies push-message extras and deep-link query parameters into the launching Intent and sets the
 * status bar mode. After it, it finds the toolbar, applies window brightness and re-applies it
 * whenever the system brightness setting changes. It also holds shared UI helpers: a lazily built
 * comment dialog whose result is broadcast on EventBus, one reusable progress dialog, permission
 * and error prompts, and a one-second reading timer kept in the disposable field. Font scale comes
 * from a shared setting when the base context is attached. onDestroy and finish release the timer,
 * the brightness observer and pending title updates.
 */
package com.melnefen.jxttn.newsdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.app.picture.lib.interfaces.OnRequestPermissionListener;
import com.app.utils.kt.KtUtilsKt;
import com.blankj.utilcode.util.ThreadUtils;
import com.core.network.BaseTask;
import com.core.network.callback.ApiCallback;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.gson.Gson;
import com.melnefen.jxttn.DjhApplication;
import com.melnefen.jxttn.attendance.bean.ErrorBean;
import com.melnefen.jxttn.attendance.bean.ErrorBeanV3;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.StatsPostBean;
import com.melnefen.jxttn.djh.bean.video.CommentListBean;
import com.melnefen.jxttn.djh.bean.video.CommentRequestBean;
import com.melnefen.jxttn.djh.http.NetHttpCallback;
import com.melnefen.jxttn.djh.http.NetHttpKt;
import com.melnefen.jxttn.view.comment.CommentDialog;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pribevan.commone.api.Api;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.NewsDetailVideoReadRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Abstract base activity. It implements CheckState and ISwitchThemeSkinObserver, and
 * onThemeSkinSwitch passes itself to ThemeSkinNotifier.notifyOnMainThread.
 */
public abstract class AppBaseActivity<T> extends AppCompatActivity implements CheckState, ISwitchThemeSkinObserver {
    /**
     * Set to true while the "permission never asked again" dialog is up, and reset by
     * dissmissPremissionNotification.
     */
    protected boolean mShowDeniedPermissionNerver;
    /**
     * Read by setNavigationVisable during onCreate, so a subclass must set it before
     * super.onCreate runs for it to take effect.
     */
    protected boolean isNotSetToobar;
    private PremissionNotification mPremissionNotification;
    private PremissionNotification mPremissionNotificationOther;
    /**
     * Built on the first showCommentNewsDialog call and reused after that, so later calls only
     * change its hint text.
     */
    protected CommentDialog mCommentDialog;
    private View mResBottum;
    /**
     * afterMarge holds the last bottom value passed to setBottum. Margin action 2 replays it only
     * when it is above zero.
     */
    private int afterMarge, defaultMarge;
    /**
     * Returned by swipeBackEnable. Defaults to true.
     */
    protected boolean isSwipeBack = true;
    protected boolean isVisableListen = true;
    private AppContentObserver mAppContentObserver;
    /**
     * When true, changeDyncToolbarTran leaves out the light-status-bar flag, so the status bar
     * icons are drawn light instead of dark.
     */
    protected boolean isToolbarTextColorWrite;
    /**
     * Assigned in initView from R.id.toolbar. It is null when the content has no view with that
     * id, which is why setAppToolBarColor checks it.
     */
    protected Toolbar mAppToolbar;
    /**
     * Created lazily by shouCustomProgressDialog and set back to null on dismiss, so the next show
     * builds a fresh dialog.
     */
    protected Dialog progressDialog;

    public void imagePreview(ArrayList<String> imgs, int position) {
        Intent it = new Intent();
        it.putExtra("pos", position);
        it.putStringArrayListExtra("pic_data", imgs);
    }

    public void imagePreview(ArrayList<String> imgs, int position, boolean isLocal) {
        Intent it = new Intent();
        it.putExtra("pos", position);
        it.putExtra("localpic", isLocal);
        it.putStringArrayListExtra("pic_data", imgs);
    }

    /**
     * Bound to the main looper so delayed title updates run on the UI thread. finish removes its
     * pending callbacks and nulls it.
     */
    private Handler mTitltHander = new Handler(Looper.getMainLooper());
    /**
     * Holds the reading-timer subscription from addUserIntegal. A new call disposes the old one
     * first, so at most one timer runs.
     */
    private Disposable disposable;

    public void getContentStats(StatsPostBean bean) {
    }

    protected void callCommentRequest(String comment) {
    }

    /**
     * The confirm callback sends the typed text to callCommentRequest, so subclasses decide how a
     * comment is submitted.
     */
    protected void showCommentNewsDialog(String text) {
        if (mCommentDialog == null) {
            mCommentDialog = CommentDialog.create(getSupportFragmentManager())
                    .setLayoutRes(R.layout.melnefen_comment_dialog_layout)
                    .setDialogClickConfirm(new CommentDialog.DialogClickConfirm() {
                        @Override
                        public void click(String comment) {
                            callCommentRequest(comment);
                        }
                    })
                    .setDimAmount(0.1f)
                    .setCancelOutside(false)
                    .setFragmentTag("comment");
        }
        // Runs on every call, including when the dialog is reused, so each caller can supply its
        // own hint.
        mCommentDialog.setHintText(text);
        mCommentDialog.showDialog();
    }

    protected void sendCommentNew(CommentRequestBean request, String id) {
        // The send button is disabled while the post runs; a failure says so and enables it again.
        if (mCommentDialog != null)
            mCommentDialog.setSendEnabled(false);
        // The target id is appended to the comments path, and the response body is parsed as
        // CommentListBean.
        NetHttpKt.post(this, "https://api.newsapp.example/api/fusion/comments/70/" + id, CommentListBean.class, request, new NetHttpCallback<CommentListBean>() {

            @Override
            public void onFailure(@NotNull Throwable throwable) {
                // The toast reads "submission failed". Re-enabling send lets the user retry
                // without reopening the dialog.
                com.melnefen.jxttn.attendance.utils.ToastUtils.getInstance().show("提交失败。");
                if (mCommentDialog != null)
                    mCommentDialog.setSendEnabled(true);
            }

            @Override
            public void onSuccess(CommentListBean commentListBean) {
                com.melnefen.jxttn.attendance.utils.ToastUtils.getInstance().show("提交成功。");
                dissmissCommentDialog();
                // A null body still closes the dialog and shows the success toast, but no event is
                // posted.
                if (commentListBean == null)
                    return;
                // Event type 9003 carries the original request object, so subscribers know which
                // content gained a comment.
                EventBus.getDefault().post(new AppConstant().setType(9003).setObj(request));
            }

        });
    }

    protected void dissmissCommentDialog() {
        if (mCommentDialog != null)
            mCommentDialog.dismiss();
    }

    /**
     * 頭條申請狀態
     */
    private void getHeadlineApplyInfo() {
    }

    public void headLineApplyInfo() {
        // A logged-out user is sent to goToLogin, and nothing else runs.
        if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
            goToLogin();
            return;
        }
        // Users whose identity value is not 1 take the apply-info path. Only identity 1 reaches
        // the Intent below.
        if (SharedPreferencesUtil.getInstance().getUserIdent() != 1) {
            getHeadlineApplyInfo();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("id", SharedPreferencesUtil.getInstance().getUserId());
    }

    public void setAppToolBarColor(int color) {
        if (mAppToolbar != null) {
            mAppToolbar.setBackgroundColor(color);
        }
    }

    /**
     * Push-message extras are merged first, then the id, p_id and type query parameters of the
     * data URI. Any exception is swallowed, so extras written before the failure stay in place.
     */
    private void getSchameData() {
        jiGuangBundle();
        try {
            Uri data = getIntent().getData();
            if (data != null) {
                String id = data.getQueryParameter("id");
                String pid = data.getQueryParameter("p_id");
                String type = data.getQueryParameter("type");
                if (!StringUtil.isEmptyString(id)) {
                    // A numeric id is stored as an Integer extra and any other id as a String. For
                    // "?id=42&type=video", id becomes Integer 42 and type becomes String "video",
                    // provided isInteger accepts "42", so readers must use the matching getter.
                    if (AppconfigBase.isInteger(id)) {
                        getIntent().putExtra("id", Integer.valueOf(id));
                    } else {
                        getIntent().putExtra("id", id);

                    }
                }
                // Unlike id and type, a non-numeric p_id is dropped rather than stored as a
                // String.
                if (!StringUtil.isEmptyString(pid) && AppconfigBase.isInteger(pid)) {
                    getIntent().putExtra("p_id", Integer.valueOf(pid));
                }
                if (!StringUtil.isEmptyString(type)) {
                    if (AppconfigBase.isInteger(type)) {
                        getIntent().putExtra("type", Integer.valueOf(type));
                    } else {
                        getIntent().putExtra("type", type);
                    }
                }
                // open_scheme is set only when the link carried an id. Type or p_id alone does not
                // set it.
                if (!StringUtil.isEmptyString(id)) {
                    getIntent().putExtra("open_scheme", true);
                }
            }
        } catch (Exception e) {

        }
    }

    // 推送从bundle获取数据
    private void jiGuangBundle() {
        // The source text is the Intent data URI string, or, if that is empty, the "JMessageExtra"
        // string extra. The text must parse as a JSON object with a non-empty msg_id.
        try {
            String schemeBackData = null;
            if (getIntent().getData() != null) schemeBackData = getIntent().getData().toString();

            //强制读取自定义数据
            if (TextUtils.isEmpty(schemeBackData) && getIntent().getExtras() != null)
                schemeBackData = getIntent().getExtras().getString("JMessageExtra");

            if (TextUtils.isEmpty(schemeBackData))
                return;

            // A data URI that is not JSON throws here, and the exception is caught below, so a
            // plain deep link adds no extras at this step.
            JSONObject jsonObject = new JSONObject(schemeBackData);

            // getString throws when msg_id is absent. The catch then ends processing, so a message
            // without msg_id adds nothing.
            if (TextUtils.isEmpty(jsonObject.getString("msg_id")))
                return;
            // n_extras is itself a JSON string, and it is parsed into a second object below.
            String extrasJson = jsonObject.optString("n_extras");
            if (!StringUtil.isEmptyString(extrasJson)) {
                JSONObject obj = new JSONObject(extrasJson);
                Iterator<?> it = obj.keys(); // 获得JSONObject中的所有key集合
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value = obj.getString(key);
                    // Everything up to and including the first "p_" is cut from the key. "p_id"
                    // becomes "id", "xp_type" becomes "type", and "id" is left as it is.
                    int pos = key.indexOf("p_");
                    if (pos >= 0)
                        key = key.substring(pos + 2);

                    // Empty values are skipped. A numeric value becomes an Integer extra, and
                    // anything else stays a String.
                    if (!StringUtil.isEmptyString(value)) {
                        if (AppconfigBase.isInteger(value)) {
                            getIntent().putExtra(key, Integer.valueOf(value));
                        } else {
                            getIntent().putExtra(key, value);
                        }
                    }
                }
                // Set whenever n_extras was non-empty, even if every value inside it was empty.
                getIntent().putExtra("open_scheme", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Class name used by startMainToActivity to bring the main screen forward.
     */
    protected String getAppMainActivity() {
        return AppconfigBase.getAppClassMain();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // On API levels above N, the font scale is applied through a new configuration context. On
        // older levels, the attached resources are updated in place through setResouse.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = KtUtilsKt.getFontScale();
            Context context = newBase.createConfigurationContext(configuration);
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
            setResouse();
        }
    }

    public void setResouse() {
        // Uses super.getResources, so any subclass override of getResources is bypassed while the
        // font scale is applied.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = KtUtilsKt.getFontScale();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public void dissmisCustomProgressDialog() {
        try {
            // Returns early while finishing, but the finally block still nulls the field.
            // Exceptions from dismiss are swallowed.
            if (isFinishing())
                return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            progressDialog = null;
        }

    }

    /**
     * Returns null when logged out or when no local row matches. Otherwise it returns the nick of
     * the first UserRemarks row whose target equals userId, from the table that getUserRmarksList
     * fills.
     */
    public String getUserRemarks(int userId) {
        if (!XSBCoreApplication.getInstance().isLogin())
            return null;
        List<UserRemarks> list = DjhApplication.openLiteOrm().query(new QueryBuilder<>(UserRemarks.class).whereEquals("target", userId));
        if (list != null && list.size() > 0) {
            return list.get(0).getNick();
        }
        return null;
    }

    protected void getUserRmarksList() {
        // A failed request leaves the local remarks table as it was.
        NetHttpKt.getList(this, "https://api.newsapp.example/api/fusion/users/remarks", UserRemarks.class, new NetHttpCallback<List<UserRemarks>>() {

            @Override
            public void onFailure(@NotNull Throwable throwable) {

            }

            @Override
            public void onSuccess(List<UserRemarks> remarks) {
                // The whole table is replaced: all rows are deleted, then the new list is saved,
                // so remarks removed on the server also disappear locally.
                DjhApplication.openLiteOrm().deleteAll(UserRemarks.class);
                DjhApplication.openLiteOrm().save(remarks);
                // Event 9077 carries this activity's int "id" extra. If that extra is missing, or
                // was stored as a String, getIntExtra yields 0.
                EventBus.getDefault().post(new AppConstant().setType(9077).setObj(getIntent().getIntExtra("id", 0)));
            }

        });
    }

    protected void changeAppThemeSystem(int mode) {
    }

    /**
     * In day mode the system brightness is divided by 255, and by the device maximum if the result
     * is above 1. For example, 128 gives about 0.50, and 1000 with a maximum of 4095 gives
     * 1000/4095 ≈ 0.24. Night mode uses about 1.2% of the maximum.
     */
    protected void setAppLight() {
        float lightVlaue;
        float systemLightMax = AppconfigBase.getBrightnessMax();
        // The int cast truncates. With a maximum of 255 it gives 3 (from 3.06), so night
        // brightness is 3/255 ≈ 0.012. With a maximum of 4095 it gives 49, so 49/4095 ≈ 0.012.
        float mSetLightMin = (int) (systemLightMax * 0.012);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (!SharedPreferencesUtil.getInstance().getAppIsNight()) {
            float systemLight = AppconfigBase.getSystemBrightness();
            lightVlaue = systemLight / 255f;
            if (lightVlaue > 1)
                lightVlaue = systemLight / systemLightMax;
        } else {
            lightVlaue = mSetLightMin * (1 / systemLightMax);
        }

        lp.screenBrightness = lightVlaue;
        // Only this window's brightness changes. The system setting is left untouched.
        getWindow().setAttributes(lp);
    }

    public void shouCustomProgressDialog() {
        // The dialog is built once, cancellable, with a transparent window background, and later
        // calls reuse it.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Returns at once if the dialog is already showing, so repeated calls do not stack
        // dialogs.
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    public void shouCustomProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (progressDialog.isShowing()) {
            return;
        }
        // The message is applied only when the dialog is not already showing. An empty msg leaves
        // any earlier text and visibility as they were.
        if (!StringUtil.isEmptyString(msg)) {
            TextView tvMsg = progressDialog.findViewById(R.id.id_tv_loadingmsg);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        }
        progressDialog.show();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (SharedPreferencesUtil.getInstance().isThemeFollowThisSystem()) {
            // Only the night bits of uiMode are passed on, such as UI_MODE_NIGHT_YES or
            // UI_MODE_NIGHT_NO, and only when the theme follows the system setting.
            changeAppThemeSystem(newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        }
    }

    protected void userHasFollow(int userId) {

    }

    public void addHeadLineFollowNews(int newsId) {

    }

    /**
     * Records bottom as afterMarge, which margin action 2 replays later.
     */
    protected void setBottum(View v, int bottom) {
        afterMarge = bottom;
    }

    /**
     * EventBus delivers Integer events on a background thread, so the work moves to the UI thread
     * before any view is touched.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Integer marginAction) {
        ThreadUtils.runOnUiThread(() -> {
                    if (marginAction == 1) {
                        if (mResBottum != null) {
                            closeBottumMarge();
                        } else {
                            // The first child of android.R.id.content is the root of the layout
                            // set with setContentView. Its bottom padding is cleared to 0.
                            View view = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
                        }
                    } else if (marginAction == 2) {
                        if (mResBottum != null && afterMarge > 0) {
                            setBottum(mResBottum, afterMarge);
                        }

                    }
                    // Every action value, including values other than 1 and 2, is re-posted as
                    // event 9091 after handling.
                    EventBus.getDefault().post(new AppConstant().setType(9091).setObj(marginAction));
                }

        );
    }

    public void commentReporting(String dataId, String type, String doctype) {
    }

    public void likeReporting(String dataId, String type) {
    }

    public void listVideoPlayReporting(String dataId, String type, String doctype) {
    }

    public void shareReportingNews(String contentId, String doctype) {
    }

    public void shareReporting(String dataId, String type) {
    }

    public void shareRefresh() {
    }

    public void startOrEndReporting(String contentId, String doctype, boolean vedioStart) {
        if (StringUtil.isEmptyString(contentId))
            return;
    }


    protected void deniedPermissionNerverCall() {
    }

    public boolean diskLogin(int code) {return  true;}

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Intent extras are filled before super.onCreate, so fragments and subclasses created
        // during onCreate can already read id, type and open_scheme.
        getSchameData();
        setToolbarTran();
        setPIDiaplayMode();
        setNavigationVisable();
        super.onCreate(savedInstanceState);
        initView();
        setAppLight();
        // The Handler is created on the main thread, so brightness-change callbacks arrive where
        // window attributes can be changed.
        mAppContentObserver = new AppContentObserver(new Handler());
        mAppContentObserver.setmObsServerImp(this::setAppLight);
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // notifyForDescendants is true, and every change to the brightness setting runs
        // setAppLight again. onDestroy unregisters the observer.
        getContentResolver().registerContentObserver(uri, true, mAppContentObserver);

    }

    protected void initView() {
        mAppToolbar = findViewById(R.id.toolbar);
    }

    public void setNavigationVisable() {
        if (isNotSetToobar)
            return;
        getResources().getBoolean(R.bool.app_builder_color_light);
    }


    protected void changeDyncToolbarTran() {
        // Runs only from API 23, where the light-status-bar flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //先关闭透明导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //然后关闭透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);


             // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content draw under the
             // transparent status bar. The light flag makes the status bar icons dark.
             int   flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if(isToolbarTextColorWrite){
                flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE; //白色
            }

            window.getDecorView().setSystemUiVisibility(flag);

        }
    }

    protected void setPIDiaplayMode() {

    }

    private void closeBottumMarge() {

    }

    protected void hideSwoft(View view) {
        // Hides the keyboard only if the view is attached. A detached view has no window token, so
        // nothing is hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected boolean swipeBackEnable() {
        return isSwipeBack;
    }
    protected boolean swipeBackOnlyEdge () {
        return false;
    }
    protected  boolean  swipeBackForceEdge(){
        return  true;
    }

    protected void  setSwipeBackEnableDyanmic(boolean isEnableSwipeBack){

    }

    protected void setToolbarTitle(String title) {
        // The title view is looked up when the 350 ms delay expires, not at call time. finish
        // removes pending tasks, so none runs after finishing.
        mTitltHander.postDelayed(() -> ((TextView) findViewById(R.id.app_title_txt_id)).setText(title), 350);
    }

    private void showBindAuth() {
        // The isFinishing check avoids showing a dialog for an activity that is going away.
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("该操作需要实名认证，请前往认证！");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }


    public void goToLogin() {
    }

    public void goUserCenter(Intent intent) {
    }

    private void showSystemAlert() {
    }

    public void requestPermissionForAlertWindow() {
        Intent it = new Intent();
        // The broadcast action is built from this package's name, so only receivers that register
        // that action string get msg 3. The permission flag is then recorded.
        it.setAction(getPackageName() + ".PlayTtsServices.playWindowsReceiver");
        it.putExtra("msg", 3);
        sendBroadcast(it);
        SharedPreferencesUtil.getInstance().setPlayMp3Permission(true);
    }

    @Override
    public void onThemeSkinSwitch() {
        ThemeSkinNotifier.notifyOnMainThread(this);
    }


    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
    }

    protected void setBottomNotMarge() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void updateVersion(boolean forceUpdate, String newVerUrl, int newVerCode) {
    }


    @Override
    protected void onDestroy() {
        // The reading timer is disposed and the brightness observer unregistered, so neither
        // outlives the activity.
        super.onDestroy();
        if (disposable != null) {
            if (!disposable.isDisposed())
                disposable.dispose();
        }
        if(mAppContentObserver != null)
            getContentResolver().unregisterContentObserver(mAppContentObserver);

    }

    /**
     * Not reset between addUserIntegal calls, so a second call keeps counting from the earlier
     * total.
     */
    private int elapsedSeconds=0;

    /**
     * Logged-out users get no timer. Otherwise any earlier timer is disposed and a new one is
     * started that reports elapsed reading time once per second.
     */
    public void addUserIntegal(int content,String doctype) {
        if(!XSBCoreApplication.getInstance().isLogin()){
            return;
        }
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // The first tick comes after one second, and ticks are handled on the main thread. Each
        // tick increments elapsedSeconds and sends its own request without waiting for the
        // previous one.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // 在这里执行每秒的任务
                    elapsedSeconds++;
                    Log.e("api", "来了--------" + elapsedSeconds);

                    NewsDetailVideoReadRequest request = new NewsDetailVideoReadRequest(
                            XSBCoreApplication.getInstance().getAccount().id,  // userId
                            XSBCoreApplication.getInstance().getTENANT_ID(),  // tenantId
                            "2",
                            "1",
                            String.valueOf(content),
                            XSBCoreApplication.getInstance().getSessionId().id,  // sessionId
                            MyDeviceInfo.getDeviceId(),
                            Long.valueOf(elapsedSeconds * 1000) // time in milliseconds
                    );

                    BaseTask<RT<CommunityVideoListResponse>> task = CreateTaskFactory.createService(Api.class).newsDetailVideoRead(request);

            task.setCallback(new ApiCallback<RT<CommunityVideoListResponse>>() {
                @Override
                public void onSuccess(RT<CommunityVideoListResponse> data) {
                    // A non-empty notify_list stops the timer and shows the experience and
                    // integral of its first entry.
                    if(data.data.notify_list.size() > 0) {
                        disposable.dispose();
                        ToastUtils.showWithTitle(XSBCoreApplication.getInstance().getApplicationContext(), "完成新闻资讯阅读",   "经验" + data.data.notify_list.get(0).experience + " 积分" + data.data.notify_list.get(0).integral);
                    }
                    // The stop is decided in the response callback, so ticks that fire before a
                    // response arrives still send requests after 15 seconds.
                    if(elapsedSeconds>=15){
                        disposable.dispose();
                    }

                }
                @Override
                public void onError(String e, int errorCode) {
                }

                @Override
                public void onCancel() {
                }


            });
            // Starts the request. onError and onCancel take no action, so a failed tick does not
            // stop the timer.
            task.exe();


                }, error -> {
                    // 在这里处理可能发生的错误
                    Log.e("api", "Error: " + error);
                });


    }

    protected void showListenNews() {

    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();

    }

    @Override
    public void finish() {
        // Pending title updates are removed so none touches views after finishing.
        if (mTitltHander != null) {
            mTitltHander.removeCallbacksAndMessages(null);
            mTitltHander = null;
        }
        super.finish();
        // The custom exit animation is set right after super.finish, which is when it applies to
        // this transition.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    public void showNotPermission(String tips, String... permissions) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // tips fills the message, which reads roughly "no %s permission, grant it in settings".
        android.app.AlertDialog.Builder notpermission = builder.setMessage(String.format("没有%s权限，去设置里面授权吧！", tips)).setTitle("提示").setNegativeButton("去授权", (dialog, which) -> {
        }).setPositiveButton("取消", (dialog, which) -> {

        });
        notpermission.create().show();
    }

    /**
     * Uses an explicit Intent for the class, then applies the shared start animation.
     */
    public void startMyActivity(Class<?> intentClass) {
        Intent it = new Intent();
        it.setClass(this, intentClass);
        startActivity(it);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    protected void pauseVideo() {
        // Calls release, not pause, on the current player, so playback must be set up again to
        // resume.
        if (VideoViewManager.instance().getCurrentVideoView() != null) {
            VideoViewManager.instance().getCurrentVideoView().release();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // An IllegalStateException from the platform is logged instead of crashing the activity.
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //------------------------------------Permission-----------------------------------------
    protected void permissionIsGranted(String permission, boolean result) {
    }

    /**
     * Returns true as soon as any permission has no rationale to show. It returns false only when
     * every permission has one, or when none is passed. A call with exactly one String resolves to
     * the framework's non-varargs method, not this one.
     */
    protected boolean shouldShowRequestPermissionRationale(String... permisson) {
        for (int i = 0; i < permisson.length; i++) {
            boolean showPermisson = ActivityCompat.shouldShowRequestPermissionRationale(this, permisson[i]);
            if (!showPermisson) {
                return true;
            }
        }
        return false;
    }

    protected void showPermissionoTips() {
    }


    private void showDeniedPermissionNerver(String tips) {
        // Marks the dialog as shown. Both callbacks close the notifications, and the second one
        // also calls deniedPermissionNerverCall first.
        mShowDeniedPermissionNerver = true;
        KtUtilsKt.showAlertDialog(this, "权限申请",
                String.format("在设置 - 应用 - %s - 权限中开启%s权限，以正常使用相关功能", AppconfigBase.getAppName(), tips),
                () -> {
                    dissmissPremissionNotification();
                    return null;
                },
                () -> {
                    deniedPermissionNerverCall();
                    dissmissPremissionNotification();
                    return null;
                },
                "确定", "取消");
    }

    /**
     * The primary notification is only hidden and its reference kept. The other notification is
     * hidden and nulled through dissmissPremissionNotificationOther.
     */
    public void dissmissPremissionNotification() {
        if (mPremissionNotification != null)
            mPremissionNotification.hide();
        mShowDeniedPermissionNerver = false;
        dissmissPremissionNotificationOther();
    }

    public void dissmissPremissionNotificationOther() {
        if (mPremissionNotificationOther != null)
            mPremissionNotificationOther.hide();
        mPremissionNotificationOther = null;
    }

    protected ArrayMap<String, String> getArrayMap(String targetId, String url) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("targetId", targetId);
        param.put("url", url);
        // The shared entries are added last, so any of them with the key "targetId" or "url"
        // overwrites the values above.
        param.putAll(KtUtilsKt.getArrayMap());
        return param;
    }

    /**
     * Builds a light widget style with a white status bar and white toolbar.
     */
    public Widget.Builder getAppBuilder() {
        return Widget.newLightBuilder(this)
                .statusBarColor(getResources().getColor(R.color.color_white))
                .toolBarColor(getResources().getColor(R.color.color_white));
    }

    public void convertError(byte[] errorBody) {
        try {
            // The bytes are decoded with the platform default charset before Gson parses them.
            // Malformed JSON is swallowed by the catch.
            String json = new String(errorBody);
            Gson gson = new Gson();
            ErrorBeanV3 error = gson.fromJson(json, ErrorBeanV3.class);
            if (error == null)
                return;
            // When a validator list is present, callPostError always runs, but a toast appears
            // only if the first entry is non-null. Otherwise the top-level message is shown, if
            // there is one.
            if (error.getValidator() != null) {
                callPostError(error);
                if (error.getValidator().size() > 0 && error.getValidator().get(0) != null) {
                    com.melnefen.jxttn.attendance.utils.ToastUtils.getInstance().show(error.getValidator().get(0).getMsg());
                }
            } else {
                if (!StringUtil.isEmptyString(error.getMessage()))
                    com.melnefen.jxttn.attendance.utils.ToastUtils.getInstance().show(error.getMessage());
            }
        } catch (Exception e) {
        }
    }

    public void error(Response<?> response) {
    }

    public void rxHttpException(Throwable e) {
        KtUtilsKt.rxHttpException(this, e);
    }

    protected int getXToastYoffset() {
        return 0;
    }

    public void callPostError(ErrorBeanV3 error) {
    }

    public void hasPermission(String[]... permssion){

    }

    public void hasPermission(Activity context, OnRequestPermissionListener listener, String[] permission) {
    }

    public void NopermissionHint(List<String> permissionCodeList) {
    }

    public void NopermissionHintTips(List<String> permissionCodeList) {
    }

    public void NopermissionHintTips(List<String> permissionCodeList, Activity activity) {
    }

    protected void intiGrey(String mode) {
        // Only the exact string "grey" applies the filter.
        if (!StringUtil.isEmptyString(mode) && mode.equals("grey")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            // A zero-saturation color matrix on a hardware layer of the decor view draws the whole
            // window in grayscale.
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    private void setToolbarTran() {
        // Requests the light status bar mode through StatusBarUtils before super.onCreate.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    protected void startMainToActivity() {
        Intent mIntent = new Intent();
        mIntent.setClassName(this, getAppMainActivity());
        // REORDER_TO_FRONT brings an existing main-activity instance forward instead of creating
        // another.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(mIntent);
    }

    public void startMyActivity(Intent mIntent, Class<?> intentClass) {
        // Overwrites any component already set on the given Intent.
        mIntent.setClass(this, intentClass);
        startActivity(mIntent);
    }

    public void startMyActivity(Intent mIntent) {
        startActivity(mIntent);
    }

    public void VerificationCode(ErrorBean errorBean) {
        if (errorBean == null)
            return;
        // Code 103 asks for identity verification. Codes 102 and 104 do nothing. Any other code, 0
        // included, calls goToLogin and then logs the user out.
        switch (errorBean.getCode()) {
            //尚未实名认证
            case 103:
                showBindAuth();
                break;

            case 102:
                break;

            case 104:
                break;

            default:
                goToLogin();
                SharedPreferencesUtil.getInstance().loginOut();
                break;
        }
    }

    public void bindErrorCallBack(ErrorBean errorBean) {

    }

    @Override
    public void checkFail(boolean islogin) {

    }

    @Override
    public void CheckSucces(String userId, String sign, String timestampe) {


    }

    public void isVisableView(int viIndex){

    }

    protected  void listenNews(){
        // Hands off to showListenNews, which subclasses can override.
        showListenNews();
    }

    public void openIntegal(){
    }

    private void goToIntegalMall() {
        // Shows a single-button dialog styled with R.style.AlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setMessage("敬请期待！");
        builder.setNegativeButton("确定", (dialog, which) -> {
        });
        builder.create().show();
    }

    public void blackUser(int blackSign) {


    }

    public void getVersionData(String newVerCode, String msgRemind, String newVerTime, String newDes, boolean changeApp, boolean isCheck, Object... objs) {

    }
}
