/*
 * Holds the app's endpoint addresses as static strings: a base API URL, relative paths to join
 * with it, and full URLs for the volunteer, mall, inquiry and weather services. Most fields are
 * public and non-final, so any code can reassign them at run time.
 */
package com.melnefen.jxttn.newsdetail;

public class RxBaseUrl {

    /**
     * BASE_URL is mutable. LOCAL_BASE_URL and ONLINE_BASE_URL are constants that hold the same
     * string, so switching between them changes nothing.
     */
    public static String BASE_URL = "https://api.newsportal.example/api/v8.1";

    public static final String LOCAL_BASE_URL = "https://api.newsportal.example/api/v8.1";

    public static final String ONLINE_BASE_URL = "https://api.newsportal.example/api/v8.1";

    /**
     * The relative paths from here on start with a slash. Those that also end in one, such as
     * NEWS_V3, act as prefixes for a further segment.
     */
    public static String SEARCH_V3 = "/search";

    public static String NEWS_V3 = "/news/";

    public static String NEWS_V4 = "/channels";

    public static String SELFIE = "/videos";

    public static String Files = "/files/u";

    public static String USER_V4 = "/users";

    public static String ACTIVITY = "/activities";

    public static String ADS = "/ads";

    public static String PRIMART_URL_WENZ = "https://voices.newsportal.example/index.php";

    public static String HEADLINE_V5 = "/topics";

    public static String TOPIC = "/topics/news/";

    public static String VERSION = "/version";

    public static String COMMENT = "/comments/";

    public static String MTOPIC = "/topics/manage";

    public static String HELP = "/helps";

    public static String topicals = "/topicals";

    public static String wiki = "/wiki/";

    /**
     * A full URL, unlike statsapp, which is a path to join with a base.
     */
    public static String stats = "https://api.newsportal.example/api/v8.1/stats";

    public static String jxzyz_dk_root = "https://volunteer.partner.example/vol/index.php/Api/NewAppdaka/";

    /**
     * Derived fields are concatenated once during class initialization, in declaration order.
     * Reassigning jxzyz_dk_root later leaves this URL and the other derived URLs unchanged.
     */
    public static String jxzyz_dk_history =jxzyz_dk_root+"dakalists/uid/";

    public static String jxzyz_dk_activity = jxzyz_dk_root+"sendproof";

    /******面部识别注册*******/
    public static String jxzyz_dk_register_face =jxzyz_dk_root+"regface";

    public static  String jxzyz_dk_jfmx_list=jxzyz_dk_root+"integrals_list/uid/";//积分明细接口

    public static String MALL_ROOT="/mall/";

    public static String statsapp="/stats/apps/";

    public static String VOLUNTEER="/volunteer";

    public static String weather_base="http://wx.weather.cn/weather/openv2/api/";

    //积分商城

    public static String jxzyz_mail_root="https://volunteer.partner.example/vol/index.php/Api/Mallapp/";

    /**
     * The same rule applies here: these fields are built from jxzyz_mail_root at class load, so
     * changing the root afterwards does not update them.
     */
    public static String jxzyz_mail_shop_list=jxzyz_mail_root+"goods_list";//商品列表
    public static String jxzyz_mail_integral_query=jxzyz_mail_root+"integral_query";//积分查询
    public static String jxzyz_mail_goods_detail=jxzyz_mail_root+"goods_detail";//商品详情

    public static String jxzyz_mail_person_list=jxzyz_mail_root+"person_list";//商品使用人列表

    public static String jxzyz_mail_merchants_list=jxzyz_mail_root+"merchants_list";//使用商户列表

    public static String jxzyz_mail_goods_exchange=jxzyz_mail_root+"goods_exchange";//商品兑换

    public static String jxzyz_mail_shipaddress_list=jxzyz_mail_root+"shipaddress_list";//收货地址列表

    public static String jxzyz_mail_shipaddress_save=jxzyz_mail_root+"shipaddress_save";//收货地址保存

    public static String jxzyz_mail_order_list=jxzyz_mail_root+"order_list";//订单列表

    public static String jxzyz_mail_shipaddress_delete=jxzyz_mail_root+"shipaddress_delete";//收货地址删除

    public static String jxzyz_mail_order_confirm=jxzyz_mail_root+"order_confirm";//订单确认

    //问政问答


    public static String jxbktt_wzlist="https://data.newsportal.example/gs/index.php/Api/Gsdata/tslist";
    public static String jxbktt_wzsend="https://data.newsportal.example/gs/index.php/Api/Gsdata/sendts";
    public static String jxbktt_wzsend_bm="https://data.newsportal.example/gs/index.php/Api/Gsdata/department";
    public static String jxbktt_wzsend_hy="https://data.newsportal.example/gs/index.php/Api/Gsdata/business";
    public static String jxbktt_wzsend_ds="https://data.newsportal.example/gs/index.php/Api/Gsdata/citylist";
    /**
     * The URL ends with cid/, so a value is appended directly; for example, 7 gives
     * .../arealist/cid/7.
     */
    public static String jxbktt_wzsend_qx="https://data.newsportal.example/gs/index.php/Api/Gsdata/arealist/cid/";
    public static String jxbktt_wz_detail="https://data.newsportal.example/gs/index.php/Api/Gsdata/viewts/tid/";
    /**
     * A format template with two %d slots, filled in order; for example,
     * String.format(jxbktt_wz_comment, 12, 1) yields .../messagelist/tid/12/page/1.
     */
    public static String jxbktt_wz_comment="https://data.newsportal.example/gs/index.php/Api/Gsdata/messagelist/tid/%d/page/%d";
    public static String jxbktt_wz_comment_send="https://data.newsportal.example/gs/index.php/Api/Gsdata/sendmessage";
    public static String jxbktt_wz_reply="https://data.newsportal.example/gs/index.php/Api/Gsdata/sendreply";


    /**
     * The three wz_ fields below also read this value once, at class load.
     */
    public static String WZ_NEWS_BASEURL="https://voices.newsportal.example/Api/Wzall/";
    public static String wz_upload_video=WZ_NEWS_BASEURL+"sendvideo";
    public static String wz_yzm_code=WZ_NEWS_BASEURL+"sendyzm";
    public static String wz_reply_comment=WZ_NEWS_BASEURL+"sendpj_new";
}
