/*
 * Pairs each picture from StaticApi.getNicePhotos with a grid layout and shows the pairs in a grid
 * through GirdItemAdapter.
 */
package pixelate.pics.studio.activities;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import pixelate.pics.studio.R;
import pixelate.pics.studio.adapters.GirdItemAdapter;
import pixelate.pics.studio.api.StaticApi;
import pixelate.pics.studio.models.GridItemModel;
import pixelate.pics.studio.views.GridView;

/**
 * Nice grid picker: each picture of the photos folder paired with the grid layouts in turn.
 */
public class SelectionNiceGirdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_picker);
        List<GridItemModel> layouts = new ArrayList<>();
        // Flattens every layout for counts 2 and up into one list, in count-then-type order; the
        // current table gives 2 + 3 + 2 = 7 layouts.
        for (int numPhoto = 2; numPhoto < GridView.LAYOUTS.length; numPhoto++) {
            for (int type = 0; type < GridView.LAYOUTS[numPhoto].length; type++) {
                layouts.add(new GridItemModel(numPhoto, type));
            }
        }
        List<GridItemModel> gridItemModels = new ArrayList<>();
        List<String> photos = StaticApi.getNicePhotos(this);
        for (int i = 0; i < photos.size(); i++) {
            // Layouts are reused in turn by taking the index modulo their number. With seven
            // layouts, the photo at i = 7 gets layout 0 again and the one at i = 8 gets layout 1.
            GridItemModel layout = layouts.get(i % layouts.size());
            // A new model is made for each photo, so setting photo does not change the shared
            // layout entry.
            GridItemModel gridItemModel = new GridItemModel(layout.numPhoto, layout.type);
            gridItemModel.photo = photos.get(i);
            gridItemModels.add(gridItemModel);
        }
        ((android.widget.GridView) findViewById(R.id.gvItems)).setAdapter(new GirdItemAdapter(this, gridItemModels));
    }
}
