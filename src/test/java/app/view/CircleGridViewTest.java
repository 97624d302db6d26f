package app.view;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-mdpi", application = android.app.Application.class)
public class CircleGridViewTest {
    @Test
    public void circlesStandAtTheQuarterPointsOfTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        CircleGridView view = new CircleGridView(context);
        assertArrayEquals(new float[] {100f, 200f, 300f}, view.xs, 0.01f);
        assertArrayEquals(new float[] {200f, 400f, 600f}, view.ys, 0.01f);
    }
}
