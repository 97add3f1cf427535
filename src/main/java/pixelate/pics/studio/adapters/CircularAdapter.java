package pixelate.pics.studio.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * One column of the gallery: each photo as a picture of the column's item height.
 */
public class CircularAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The pixel height given to each newly made item view.
     */
    private int mItemHeight;
    private List<File> mData;

    public CircularAdapter(Context context, int itemHeight, List<File> data) {
        mContext = context;
        mItemHeight = itemHeight;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the list's own layout params: replacing them would drop the mark
        // that gets a view measured before layout attached to the window.
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(mContext);
            iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        // fit() waits for the view's measured size and centerCrop() fills it, cropping the
        // overflow. Loading into a recycled view replaces its earlier request.
        Picasso.with(mContext).load(mData.get(position)).fit().centerCrop().into(iv);
        return iv;
    }
}
