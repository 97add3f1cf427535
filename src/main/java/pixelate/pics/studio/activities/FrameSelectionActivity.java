/*
 * Shows the frame pictures listed by StaticApi as a grid of thumbnails. A tap stores the chosen
 * url in the shared data holder and closes the screen so the calling screen can act on it. The
 * same frames list backs both the adapter and the click handler, so a grid position maps straight
 * to the url that gets stored.
 */
package pixelate.pics.studio.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pixelate.pics.studio.R;
import pixelate.pics.studio.api.StaticApi;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.helpers.UIHelper;

/**
 * Frame picker: tapping a frame leaves its url in DataSingletonHelper.selectedFrame and closes.
 */
public class FrameSelectionActivity extends Activity implements AdapterView.OnItemClickListener {
    private ArrayList<String> frames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_picker);
        frames = StaticApi.getFramePhotos(this);
        // Thumbnail width is 72 dp in pixels. Height is four thirds of it: at density 3 the width
        // is 216 px and the height is 216 * 4 / 3 = 288 px.
        final int size = UIHelper.getPxFromDp(this, 72);
        GridView gvItems = (GridView) findViewById(R.id.gvItems);
        gvItems.setAdapter(new ArrayAdapter<String>(this, 0, frames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Because getView is overridden, the 0 layout resource given to ArrayAdapter is
                // never inflated; each call builds a fresh ImageView.
                ImageView iv = new ImageView(getContext());
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size * 4 / 3));
                // The placeholder background stays visible while Picasso loads the url
                // asynchronously.
                iv.setBackgroundResource(R.mipmap.bg_empty);
                Picasso.with(getContext()).load(getItem(position)).into(iv);
                return iv;
            }
        });
        gvItems.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DataSingletonHelper.getInstance().selectedFrame = frames.get(position);
        finish();
    }
}
