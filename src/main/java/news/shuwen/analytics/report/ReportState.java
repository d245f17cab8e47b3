/*
 * Holds, for the whole process, whether an upload is running; the state starts as UPLOAD_FINISHED.
 */
package news.shuwen.analytics.report;

public class ReportState {
    private static ReportState instance;

    /**
     * Volatile, so a state set on one thread is seen by readers on other threads.
     */
    private volatile State state = State.UPLOAD_FINISHED;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ReportState getInstance() {
        if (instance == null) {
            instance = new ReportState();
        }
        return instance;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public enum State {
        UPLOADING,
        UPLOAD_FINISHED
    }
}
