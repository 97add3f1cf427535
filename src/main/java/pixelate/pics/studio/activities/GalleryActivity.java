/*
 * Sets up the gallery layout and places a GalleryFragment into its container.
 */
package pixelate.pics.studio.activities;

import android.app.Activity;
import android.os.Bundle;

import pixelate.pics.studio.R;
import pixelate.pics.studio.fragments.GalleryFragment;

/**
 * Hosts the gallery of saved photos.
 */
public class GalleryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Only on first creation; after a recreation the fragment manager restores the earlier
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.flGallery, new GalleryFragment()).commit();
        }
    }
}
