/*
 * Shows font names in a spinner, each drawn in its own typeface, for both the closed spinner and
 * its dropdown. data and listTypeface are parallel lists: the name at position i is drawn with
 * listTypeface.get(i), so both need at least as many entries as the spinner shows or getCustomView
 * throws IndexOutOfBoundsException.
 */
package pixelate.pics.studio.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pixelate.pics.studio.R;

public class SpinnerTextAdapter extends ArrayAdapter<String> {
 
    private Context mContext;
    private ArrayList<String> mData;
    ArrayList<Typeface> listTypeface;
 
    public SpinnerTextAdapter(Context context, int layoutResId, int textViewResourceId, ArrayList<String> data, ArrayList<Typeface> listTypeface) {
        super(context, layoutResId, textViewResourceId, data);
        this.mContext = context;
        this.mData = data;
        this.listTypeface = listTypeface;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Closed and dropdown views use the same row, so the selected font appears in its typeface
        // too.
        return getCustomView(position);
    }
 
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position);
    }
 
    /**
     * Inflates a fresh item_spinner row on every call, ignoring convertView; rows come from this
     * layout rather than the resource ids passed to super.
     */
    View getCustomView(int position) {
        //inflating your custom layout
    	LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_spinner, null);
        TextView textView = (TextView) view.findViewById(R.id.tvFontName);
        
        //Load data
        textView.setText(mData.get(position));
        textView.setTypeface(listTypeface.get(position));
        
        return view;
    }
 
}
