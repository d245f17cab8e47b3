package news.shuwen.analytics;

/**
 * One entry of the app's asset report_name.json: which analytics app a site reports as. Gson fills
 * the fields; {@link AppSession#cityData} holds the entry in use.
 */
public class ReportCityData {
    private String id;
    private String siteId;
    private String appId;
    private String appKey;
    private String appName;

    public String getId() {
        return id;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }
}
