/*
 * Keeps process-wide session state in static fields. startSession records the current wall-clock
 * time, and only times above zero count as valid, so hasSession stays false until startSession
 * runs.
 */
package news.shuwen.analytics;

public class AppSession {
    private static final long UNSET_TIME = 0L;
    private static long sessionStartMillis = UNSET_TIME;
    public static ReportCityData cityData;

    public static boolean hasSession() {
        return isValidTime(sessionStartMillis);
    }

    public static long getSessionStartMillis() {
        return sessionStartMillis;
    }

    public static void startSession() {
        sessionStartMillis = System.currentTimeMillis();
    }
    static public boolean isValidTime(long time){
        return time > UNSET_TIME;
    }

}
