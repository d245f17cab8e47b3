package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

/**
 * The signed-in user as the detail screens need it, and the app's display settings. The user's id
 * and nickname come from the account XSBCoreApplication keeps; the avatar and nickname the sign-in
 * (passport) stores are in its preferences file "com.zjrb.passport"; everything else is in the
 * app's own preferences file "app_settings".
 */
public class SharedPreferencesUtil {

    private static final String PREFS = "app_settings";

    private static final String PASSPORT_PREFS = "com.zjrb.passport";

    private static final String KEY_USER_IDENT = "user_ident";

    private static final String KEY_APP_IS_NIGHT = "app_is_night";

    private static final String KEY_THEME_FOLLOW_SYSTEM = "theme_follow_system";

    private static final String KEY_PLAY_MP3_PERMISSION = "play_mp3_permission";

    private static final String KEY_APP_OPEN_INTEGAL = "app_open_integal";

    private static final String KEY_BODY_TEXT_SIZE = "body_text_size";

    private static final String KEY_PASSPORT_FACE = "userface";

    private static final String KEY_PASSPORT_NICK = "usernick";

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return XSBCoreApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private SharedPreferences passportPrefs() {
        return XSBCoreApplication.getInstance().getSharedPreferences(PASSPORT_PREFS, Context.MODE_PRIVATE);
    }

    private Account account() {
        return XSBCoreApplication.getInstance().getAccount();
    }

    /**
     * Whether a user is signed in.
     */
    public boolean getIsLogin() {
        return XSBCoreApplication.getInstance().isLogin();
    }

    /**
     * The signed-in user's identity (1 is a verified headline author), 0 when signed out or not
     * known.
     */
    public int getUserIdent() {
        if (account() == null) {
            return 0;
        }
        return prefs().getInt(KEY_USER_IDENT, 0);
    }

    /**
     * The signed-in user's id, 0 when signed out.
     */
    public int getUserId() {
        Account account = account();
        return account != null ? account.id : 0;
    }

    /**
     * The signed-in user's nickname: the account's, else the one the sign-in stored; "" when
     * signed out.
     */
    public String getUserNick() {
        Account account = account();
        if (account == null) {
            return "";
        }
        if (!StringUtil.isEmptyString(account.nick_name)) {
            return account.nick_name;
        }
        return passportPrefs().getString(KEY_PASSPORT_NICK, "");
    }

    /**
     * The signed-in user's avatar URL as the sign-in stored it; "" when signed out or none.
     */
    public String getUserFace() {
        if (account() == null) {
            return "";
        }
        return passportPrefs().getString(KEY_PASSPORT_FACE, "");
    }

    /**
     * Whether the app shows its night look.
     */
    public boolean getAppIsNight() {
        return prefs().getBoolean(KEY_APP_IS_NIGHT, false);
    }

    /**
     * Whether the app's day or night look follows the system's.
     */
    public boolean isThemeFollowThisSystem() {
        return prefs().getBoolean(KEY_THEME_FOLLOW_SYSTEM, false);
    }

    /**
     * Records that the user has been asked to let reading aloud show its floating window.
     */
    public void setPlayMp3Permission(boolean granted) {
        prefs().edit().putBoolean(KEY_PLAY_MP3_PERMISSION, granted).apply();
    }

    /**
     * Signs the user out (XSBCoreApplication forgets the account and session) and forgets the
     * user's identity.
     */
    public void loginOut() {
        XSBCoreApplication.getInstance().setLogin(null, null);
        prefs().edit().remove(KEY_USER_IDENT).apply();
    }

    /**
     * Whether the points (integral) mall is open in this app.
     */
    public boolean getAppOpenIntegal() {
        return prefs().getBoolean(KEY_APP_OPEN_INTEGAL, false);
    }

    /**
     * The factor applied to article body text, 1 for the normal size (e.g. 1.2 is 20% larger).
     */
    public float getBodyTextSize() {
        return prefs().getFloat(KEY_BODY_TEXT_SIZE, 1.0f);
    }

}
