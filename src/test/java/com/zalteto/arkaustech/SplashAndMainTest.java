package com.zalteto.arkaustech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMainTest extends AppTestSupport {

    @Test
    public void splashEndsOnMainScreenWithHomeFilled() {
        delpaekiye splash = Robolectric.buildActivity(delpaekiye.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        bapasamjole main = open(splash, bapasamjole.class);
        TextView title = main.findViewById(R.id.txt_one);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("x", title.getText().toString());
    }
}
