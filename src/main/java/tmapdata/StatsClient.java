package tmapdata;

import java.util.LinkedHashMap;

/**
 * Shared static state for the statistics call; baseUrl must be set before any request is made.
 */
public 
abstract class StatsClient {
    public static String baseUrl;
    public static boolean statsSucceeded;

    static {
        // allocated but never stored
        new LinkedHashMap<>();
    }

    // runs the statistics request on its own thread and waits for the result
    public static synchronized boolean sendStatistics(String category) {
        // Reset first so a stale success from an earlier call cannot leak into this result.
        statsSucceeded = false;
        Thread apiRequestTask = new ApiRequestTask(1, category);
        apiRequestTask.start();
        try {
            // Blocks the calling thread until the request finishes; an interrupt returns whatever
            // value is set at that moment, and the interrupt flag is not restored.
            apiRequestTask.join();
        } catch (InterruptedException e) {
        }
        return statsSucceeded;
    }
    public static String restUrl;
}
