/*
 * Builds the rows of the grid picker and hands them to BasicGirdAdapter. For each photo count
 * there is a title row, followed by one row holding a GridItemModel for each layout type of that
 * count.
 */
package pixelate.pics.studio.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pixelate.pics.studio.R;
import pixelate.pics.studio.adapters.BasicGirdAdapter;
import pixelate.pics.studio.models.GridItemModel;
import pixelate.pics.studio.models.GridModel;
import pixelate.pics.studio.views.GridView;

/**
 * Grid picker: a title row per photo count followed by a preview of each layout for that count.
 */
public class SelectionBasicGridActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_grid);
        List<GridModel> gridModels = new ArrayList<>();
        // Counts 0 and 1 have empty entries in LAYOUTS, so the loop starts at 2. With the current
        // table this covers counts 2, 3 and 4, giving six list rows.
        for (int numPhoto = 2; numPhoto < GridView.LAYOUTS.length; numPhoto++) {
            // The grid_title string is formatted with the photo count.
            gridModels.add(new GridModel(getString(R.string.grid_title, numPhoto)));
            List<GridItemModel> gridItemModels = new ArrayList<>();
            for (int type = 0; type < GridView.LAYOUTS[numPhoto].length; type++) {
                gridItemModels.add(new GridItemModel(numPhoto, type));
            }
            gridModels.add(new GridModel(gridItemModels));
        }
        ((ListView) findViewById(R.id.lvGrid)).setAdapter(new BasicGirdAdapter(this, gridModels));
    }
}
