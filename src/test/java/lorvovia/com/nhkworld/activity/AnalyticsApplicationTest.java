package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsApplicationTest {

    @Test
    public void anUncaughtExceptionGoesOnToTheHandlerInstalledBefore() {
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> before = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> before.add(ex));
            ((AnalyticsApplication) RuntimeEnvironment.getApplication()).onCreate();
            Throwable crash = new IllegalStateException("crash");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), before);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}
