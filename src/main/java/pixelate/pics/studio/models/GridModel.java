/*
 * A row in a grid list that is either a section title or a group of GridItemModel entries; isTitle
 * tells which of the two fields is set.
 */
package pixelate.pics.studio.models;

import java.util.List;

/**
 * Grid Model
 */
public class GridModel {
    public String title;
    public List<GridItemModel> gridItemModels;
    public boolean isTitle;
    public GridModel(String title) {
        this.isTitle = true;
        this.title = title;
    }

    public GridModel(List<GridItemModel> gridItemModels) {
        this.isTitle = false;
        this.gridItemModels = gridItemModels;
    }
}
