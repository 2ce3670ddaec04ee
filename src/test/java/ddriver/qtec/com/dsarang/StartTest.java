package ddriver.qtec.com.dsarang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stand-in servers of stubs/, then runs the app as a device would, under Robolectric, for
 * -Dstart.seconds (60 by default), prints each screen it reaches with its visible texts, and
 * writes target/start.png of the last one. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void start() throws Exception {
        Device.standIns();
        Device device = new Device().launch();
        // Run time in seconds, from -Dstart.seconds or 60 by default. The default is 60,000 ms.
        device.run(Long.getLong("start.seconds", 60) * 1000);
        System.out.println("Last screen:\n" + device.describe());
        System.out.println("Commands the dispatch stand-in received: " + stubs.DispatchServer.get().received);
        // The path is relative to the working directory of the run.
        device.screenshot("target/start.png");
    }
}
