package testsupport;

import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Waiting in tests for work that other threads finish. */
public final class Await {
    private Await() {
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Runs the main looper (callbacks, local broadcasts) and moves the clock that handler threads
     * wait on as real time passes, until the condition holds, for 10 s at most.
     */
    public static boolean until(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.holds()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(50);
        }
    }
}
