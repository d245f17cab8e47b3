/*
 * Holds integer request codes and URL strings for the app's network calls. The codes from
 * NEW_YEAR_MODLE to REQ_WZ_LEADER run one by one from 10001 to 10036. From REQ_CCB they run from
 * 100367 to 100378, so all codes are distinct. The URL fields are static and are built when the
 * class loads, in textual order. BASE_URL is copied from RxBaseUrl.BASE_URL, and most endpoints
 * append a path to PRIMARY_URL_V4, which holds that same string. The strings are joined only once,
 * so assigning a new BASE_URL or PRIMARY_URL_BASE later does not change the fields already derived
 * from them.
 */
package com.melnefen.jxttn.newsdetail;

/**
 * 接口地址
 */

public class HttpUrlsBase {


    /**
     * Each constant from here rises by one from 10001; keep any new code distinct from all others
     * in this class.
     */
    public final static int NEW_YEAR_MODLE = 10001;

    public final static int NEW_YEAR_UPLOAD = 10002;

    public final static int WZ_QY_CODE = 10003;        //问政区域

    public final static int SELF_CHANNEL = 10004;     //频道自选

    public final static int SELF_CHANNEL_ADD = 10005;

    public final static int REQ_NEWS_BANNER = 10006;    //头条轮播图

    public final static int REQ_VISION_MAIN = 10007;    //微融主页

    public final static int REQ_VISION_DETAIL = 10008;

    public final static int REQ_VISION_UPLOAD = 10009;    //微融图片上传

    public final static int REQ_VISION_SUBMIT = 10010; //微融提交

    public final static int REQ_VISION_COMMENT = 10011; //提交评论

    public final static int REQ_VISION_COMMENT_LIST = 10012; //微融评论列表

    public final static int REQ_BM = 10013;

    public final static int REQ_EDU_LIST = 10014; //教育网报名

    public final static int REQ_BINDOTHER_LIST = 10015; //绑定列表

    public final static int REQ_BINDOTHER_ITEM = 10016;

    public final static int REQ_BINDOTHER_TEL = 10017; //检查绑定

    public final static int REQ_MALL_GROUP = 10018; //分组

    public final static int REQ_MALL_LIST = 10019; //列表

    public final static int REQ_MALL_DETAIL = 10020;

    public final static int REQ_INTEGAL_LIST = 10021; //积分列表

    public final static int REQ_USER_SIGN = 10022; //签到

    public final static int REQ_MALL_ADDRESS = 10023; //地址

    public final static int REQ_MALL_ADDRESS_DELETE = 10024; //删除地址

    public final static int REQ_MALL_ADDRESS_ADD = 10025; //增加地址

    public final static int REQ_MALL_ADDRESS_EDIT = 10026; //修改地址

    public final static int REQ_MALL_DHJR = 10027; //兑换检查

    public final static int REQ_MALL_DH = 10028;

    public final static int REQ_MALL_OPEN = 10029;

    public final static int REQ_ICODE_IMG = 10030;

    public final static int REQ_M3U8 = 10031;

    public final static int REQ_INTEGAL_TASK = 10032; //任务列表

    public final static int REQ_WZ_ZANPZ = 10033;

    public final static int REQ_WZ_CHANNEL = 10034; //问政首页整合

    public final static int REQ_WZ_CITY = 10035;

    public final static int REQ_WZ_LEADER = 10036;

    /**
     * From here the codes have six digits, starting at 100367 and rising by one up to 100378.
     */
    public final static int REQ_CCB = 100367; //建行云

    public  final static int REQ_DOWN_SKIN = 100368;

    public final static int REQ_VIDEO_LIST = 100369; //Video_list

    public final static int Req_ONLINECOMMENT = 100370;//评论

    public final static int Req_ONLINECOMMENT_DELETE = 100371;//删除评论

    public final static int Req_SPECIAL_DETAIL_MORE = 100372;//专题更多

    public final static int Req_HEADLINE_SUBSCRIBE_GROUP = 100373;//订阅分组

    public final static int Req_HEADLINE_SUBSCRIBE_LIST = 100374;//订阅列表

    public final static int Req_INVITER_FRIENDS =100375; //邀请好友

    public final static int Req_NEWS_COLUMN_LIST = 100376; //获情各个频道文章列表

    public final static int Req_COMMENT_LIST = 100377; //获取评论列表

    public final static int Req_Freely_Dynamic = 100378;

    /**
     * These hosts are fixed literals and do not follow RxBaseUrl.
     */
    public static String V7_BASE_URL = "https://v7.tt.newsportal.example";
    public static String BLH_BASE_URL = "https://app.district-portal.example:2443";
    public static String PRIMART_URL_WENZ = "https://mins.regionnews.example/index.php/Api/wzall/";
    //统计
    public static String stats = "https://stats.tt.newsportal.example/stats";

    /**
     * Read from RxBaseUrl when this class is first initialized; a later change to
     * RxBaseUrl.BASE_URL is not seen here.
     */
    public static String BASE_URL = RxBaseUrl.BASE_URL;

    /**
     * PRIMARY_URL_BASE, PRIMARY_URL_V3, PRIMARY_URL_V4 and PRIMARY_URL_BASE_OLD all hold the same
     * string as BASE_URL.
     */
    public static String PRIMARY_URL_BASE = BASE_URL;//初始地址
    /**
     * PRIMARY_URL_V3 and PRIMARY_URL_V4 are final and cannot be reassigned; the others can, but
     * reassigning them does not rebuild the endpoints below.
     */
    public static final String PRIMARY_URL_V3 = BASE_URL;
    public static final String PRIMARY_URL_V4 = PRIMARY_URL_V3;
    public static String PRIMARY_URL_BASE_OLD = PRIMARY_URL_V4;//初始地址

    /**
     * Joined at class load, so reassigning PRIMARY_URL_BASE afterwards leaves NEW_YEAR and AD on
     * the old base.
     */
    public static String NEW_YEAR = PRIMARY_URL_BASE + "/newyear/";
    public static String ORAGE_ROOT = BASE_URL;
    public static String ORAGE = ORAGE_ROOT + "/Works/";
    /**
     * This one already carries a query string, so any further parameter must be added with &
     * rather than ?.
     */
    public static String WZ_QY = PRIMARY_URL_V4 + "/politics/agent?action=arealist";   //问政区域
    /**
     * SEARCH_V3 ends in lower-case /search and SEARCH ends in /Search, so the two strings differ.
     */
    public static String SEARCH_V3 = PRIMARY_URL_V4+ "/search";
    public static String VISION_URL_BASE = "https://sj.newsportal.example";
    /**
     * VISION_MAIN and VISION_MAIN_NEW are the same string.
     */
    public static String VISION_MAIN = VISION_URL_BASE+ "/index.php/index/Api/";
    public static String VISION_MAIN_NEW = VISION_URL_BASE+ "/index.php/index/Api/";

    public static String MALL_ROOT =PRIMARY_URL_V4 + "/mall/";
    /**
     * MALL_ROOT already ends with a slash, so MALL is the base plus /mall/commodities.
     */
    public static String MALL =MALL_ROOT + "commodities";

    /**
     * USERS, USER_V4 and USER_V3 are equal strings; so are Politics and Politics_New, File and
     * Files, and SELFIE and Videos_v5.
     */
    public static String USERS =  PRIMARY_URL_V4+"/users";
    public static String HELP =  PRIMARY_URL_V4+"/helps";

    /**
     * AD and ADS are equal because PRIMARY_URL_BASE and PRIMARY_URL_V4 hold the same base.
     */
    public static String AD = PRIMARY_URL_BASE+"/ads";
    public static String ADS = PRIMARY_URL_V4+"/ads";

    public static String RECOMMEND = PRIMARY_URL_V4+"/Recommender";
    public static String ICODE = PRIMARY_URL_V4+"/icode";
    public static String ACTIVITY = PRIMARY_URL_V4+"/activities";
    public static String Politics = PRIMARY_URL_V4+"/politics";
    public static String WZ_NEWS = PRIMARY_URL_V4+"/politics/agent";
    public static String BBS = PRIMARY_URL_V4+"/bbs";
    public static String Politics_New = PRIMARY_URL_V4+"/politics";
    public static String USER_V4 = PRIMARY_URL_V4+"/users";
    public static String ONLINE = PRIMARY_URL_V4+"/lives";
    public static String ONLINE_V5 = PRIMARY_URL_V4+"/videos/lives";
    public static String VERSION = PRIMARY_URL_V4+"/version";
    public static String Feedback = PRIMARY_URL_V4+"/feedbacks";
    public static String SEARCH = PRIMARY_URL_V4+"/Search";
    public static String IMAGE_URL = "https://pic.tt.newsportal.example";
    public static String HEADLINE_V5 = PRIMARY_URL_V4 + "/topics";//专题获取、订阅地址
    /**
     * Contains a %d placeholder, so it must go through String.format with an integer; topic 7
     * gives the topics path followed by /7.
     */
    public static String HEADLINE = HEADLINE_V5 + "/%d";
    public static String USER_V3 = PRIMARY_URL_V4+"/users";
    /**
     * NEWS_V3, TOPIC, COMMENT and wiki end with a slash, so an id is appended directly; comment 42
     * gives the comments path followed by 42.
     */
    public static String NEWS_V3 = PRIMARY_URL_V4+"/news/";
    public static String NEWS_V4 = PRIMARY_URL_V4+"/channels";
    public static String TOPIC = PRIMARY_URL_V4+"/topics/news/";
    public static String COMMENT = PRIMARY_URL_V4+"/comments/";
    public static String MTOPIC = PRIMARY_URL_V4+"/topics/manage" ;
    public static String SELFIE = PRIMARY_URL_V4+"/videos" ;
    public static String File_v2 = PRIMARY_URL_V4+"/files/v2" ;
    public static String File = PRIMARY_URL_V4+"/files/u" ;
    public static String Files = PRIMARY_URL_V4+"/files/u" ;
    public static String VideoLive = PRIMARY_URL_V4+"/Video/Live" ;
    public static String Video = PRIMARY_URL_V4+"/Video" ;
    public static String Videos_v5 = PRIMARY_URL_V4+"/videos" ;
    public static String wiki = PRIMARY_URL_V4+"/wiki/" ;
    public static String topicals =  PRIMARY_URL_V4+"/topicals";
    public static String sef_topicals = PRIMARY_URL_V4+"/selfies/topics";
    public static String volunteerlogon = PRIMARY_URL_V4+"/volunteer/login";
    /**
     * This host is fixed and does not depend on the base URL.
     */
    public static String weather_base = "http://wx.weather.cn/weather/openv2/api/";
    public static String VOLUNTEER = PRIMARY_URL_V4+"/volunteer";
    /**
     * The volunteer pages use their own fixed host; volunteer_request ends with action= and
     * volunteer_detail with pid=, so the caller appends the value.
     */
    public static String SUB_WX = "https://www.volunteer-portal.example/phone/sub_wx.php?action=join";
    public static String subpro_app = "https://www.volunteer-portal.example/phone/subpro_app.php?action=ly";
    public static String joinlist = "https://www.volunteer-portal.example/phone/plist_app.php?action=joinlist";
    public static String lylist = "https://www.volunteer-portal.example/phone/plist_app.php?action=lylist";
    public static String myinfo_app = "https://www.volunteer-portal.example/phone/myinfo_app.php";
    public static String volunteer_list = "https://www.volunteer-portal.example/phone/plist_app.php";
    public static String volunteer_request = "https://www.volunteer-portal.example/phone/plist_app.php?action=";
    public static String volunteer_add = "https://www.volunteer-portal.example/phone/subpro_app.php?action=addpro";
    public static String volunteer_register = "https://www.volunteer-portal.example/phone/subpro_app.php?action=reg";
    public static String volunteer_detail = "https://www.volunteer-portal.example/phone/pview_app.php?pid=";
    public static String Notice = PRIMARY_URL_V4 + "/Notice";
    public static String Briefing = PRIMARY_URL_V4 + "/Briefing";
    /**
     * Ends with action=, so the caller appends the action name.
     */
    public static String TAKE = "http://wenz.newsportal.example/wmts/getlist.php?action=";

}
