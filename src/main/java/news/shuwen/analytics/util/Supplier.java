/*
 * A lazily read value source; Logs uses one to fetch the current config.
 */
package news.shuwen.analytics.util;

public interface Supplier<T> {
    T get();
}
