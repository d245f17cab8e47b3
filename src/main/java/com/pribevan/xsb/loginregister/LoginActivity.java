package com.pribevan.xsb.loginregister;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.core.network.callback.ApiCallback;
import com.melnefen.jxttn.attendance.utils.ToastUtils;
import com.pribevan.mvp.Api;
import com.pribevan.mvp.bean.UserToken;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.SessionId;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in service (the passport SDK is not rebuilt). The login route opens it;
 * its one button signs the stand-in account in with the app's server and returns.
 */
public class LoginActivity extends AppCompatActivity {
    public static final String STANDIN_PHONE = "13800000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setId(R.id.login_button);
        login.setText(R.string.loginregister_login);
        login.setOnClickListener(v -> signIn());
        setContentView(login);
    }

    private void signIn() {
        Map<String, String> params = new HashMap<>();
        params.put("phone_number", STANDIN_PHONE);
        CreateTaskFactory.createService(Api.class).getUserToken(params).setCallback(new ApiCallback<UserToken>() {
            @Override
            public void onSuccess(UserToken token) {
                XSBCoreApplication.getInstance().setLogin(token.account, new SessionId(token.session_id));
                // The sign-in keeps the user's nickname in its own preferences too.
                getSharedPreferences("com.zjrb.passport", MODE_PRIVATE).edit().putString("usernick", token.account.nick_name).apply();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                ToastUtils.getInstance().show(errorMsg);
            }

            @Override
            public void onCancel() {
            }
        }).exe();
    }
}
