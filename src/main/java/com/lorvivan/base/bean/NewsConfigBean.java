/*
 * Holds one client's configuration as public mutable fields with no methods, so callers read and
 * assign them directly. Most int style fields start at -1, and String fields start null unless
 * given a default.
 */
package com.lorvivan.base.bean;

public class NewsConfigBean {
    /**
     * Starting at -1 lets a reader tell a field that was never assigned from an assigned zero or
     * positive value.
     */
    public int id = -1;
    public int type = -1;
    public int pics_style = -1;
    public int group_big_img_style = -1;       //组图大图展示
    public int activity_big_img_style = -1;    //活动大图展示
    public int video_big_img_style = -1;       //点播大图展示
    public int live_big_img_style = -1;        //直播大图展示
    public int video_album_big_img_style = -1; //视频专辑大图
    /**
     * Unlike the other style fields, this one starts at 1 instead of -1.
     */
    public int list_style = 1;                 //图文列表样式
    public String txz_host;
    public int zbtxz_client_id;
    public String share_url;                   //分享地址
    /**
     * name and yidun_business_id start as empty strings, so reading them before assignment gives
     * "" rather than null.
     */
    public String name = "";                   //客户端名称
    public String client_code;                 //客户端code
    public String app_theme_color;             //客户端主题色
    public String app_logo;                    //客户端logo
    public String app_nav_list_style;
    public String app_en_name;                 //英文名称
    public String app_link;
    public String yidun_business_id = "";      //易盾id
    public String yidun_config;
    public int yidun_risk_control;
    public int allow_copy = 0;

    /**
     * These image settings are kept as raw strings; nothing in this class parses them, and each
     * stays null until assigned.
     */
    public String service_img_config;
    public String focus_img_config;
    public String new_list_img_config;
    public String new_list_big_img_config;
    public String subject_img_config;
    public String video_list_big_img_config;
    public String series_list_img_config;
    public String live_list_img_config;
    public String activity_list_img_config;
    public String custom_img_config;
}
