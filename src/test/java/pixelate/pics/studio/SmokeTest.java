package pixelate.pics.studio;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pixelate.pics.studio.activities.MainActivity;
import pixelate.pics.studio.activities.PhotoEditorActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.btFrame));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llTools).getVisibility());
    }
}
