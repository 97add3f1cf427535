package pixelate.pics.studio.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo grid: the border colour behind, an optional background picture over it, and the cells
 * on top, laid out in rows that share the space evenly.
 */
public class GridView {
    /**
     * Cells per row of each layout, by photo count and then by type. For example, 3 photos of type
     * 0 is one cell on top and two below.
     */
    public static final int[][][] LAYOUTS = {{}, {}, {{2}, {1, 1}}, {{1, 2}, {2, 1}, {3}}, {{2, 2}, {1, 3}}};

    public View view;
    public List<ItemView> itemViews = new ArrayList<>();
    public boolean isNiceGrid;
    private Activity mActivity;
    private ImageView ivBackground;

    public GridView(Activity activity, int numPhoto, int type, int sizeBorder, int colorBorder) {
        mActivity = activity;
        RelativeLayout root = new RelativeLayout(activity);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view = root;
        // view must be assigned before this call, which paints the border colour onto it.
        setBorderColor(colorBorder);

        ivBackground = new ImageView(activity);
        // Added before the rows, so it draws over the border colour and under the cells.
        root.addView(ivBackground, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout llRows = new LinearLayout(activity);
        llRows.setOrientation(LinearLayout.VERTICAL);
        root.addView(llRows, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // numPhoto must be 2 to 4 and type must be within LAYOUTS[numPhoto]; otherwise this lookup
        // throws ArrayIndexOutOfBoundsException.
        for (int cells : LAYOUTS[numPhoto][type]) {
            LinearLayout llRow = new LinearLayout(activity);
            // Height 0 with weight 1 gives every row an equal share, and each cell likewise gets
            // an equal share of its row.
            llRows.addView(llRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            for (int i = 0; i < cells; i++) {
                ItemView itemView = new ItemView(activity, 0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // This padding shows the border, and neighbouring cells add theirs. For example,
                // sizeBorder 4 gives 8 px between cells and 4 px at the edges.
                itemView.setPadding(sizeBorder, sizeBorder, sizeBorder, sizeBorder);
                llRow.addView(itemView);
                itemViews.add(itemView);
            }
        }
    }

    public void setBorderSize(int size) {
        for (ItemView itemView : itemViews) {
            itemView.setBorderSize(size);
        }
    }

    public void setBorderColor(int color) {
        view.setBackgroundColor(color);
    }

    /**
     * A null url clears the background picture.
     */
    public void setBackgroundImage(String url, ImageView.ScaleType scaleType) {
        ivBackground.setScaleType(scaleType);
        if (url == null) {
            // The pending load is cancelled so that it cannot fill the view after clearing.
            Picasso.with(mActivity).cancelRequest(ivBackground);
            ivBackground.setImageDrawable(null);
        } else {
            Picasso.with(mActivity).load(url).into(ivBackground);
        }
    }

    public void setHideAddButton() {
        for (ItemView itemView : itemViews) {
            itemView.addView.setVisibility(View.GONE);
        }
    }
}
