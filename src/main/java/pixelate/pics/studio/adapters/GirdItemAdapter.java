/*
 * Renders each GridItemModel as a small preview made from a custom GridView built from its
 * numPhoto and type, with the model's photo behind it when present. A tap anywhere on a cell
 * stores that model in DataSingletonHelper's selectedGrid and then calls onBackPressed on the
 * hosting Activity. The context is cast to Activity both when building previews and on click, so
 * it must be one. Each clickable view carries its position as a tag, which is how onClick finds
 * the chosen model.
 */
package pixelate.pics.studio.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.models.GridItemModel;
import pixelate.pics.studio.views.GridView;

public class GirdItemAdapter extends BaseAdapter implements View.OnClickListener{
	 private Context context;
	 private LayoutInflater inflater;
	 private List<GridItemModel> girdItemModels;
	 
	 public GirdItemAdapter(Context context, List<GridItemModel> girdItemModels){
		 this.context=context;
		 this.girdItemModels=girdItemModels;
         inflater=LayoutInflater.from(context);
	 }
	
	@Override
	public int getCount() {
		return girdItemModels.size();
	}

	@Override
	public Object getItem(int position) {
		return girdItemModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=inflater.inflate(R.layout.item_gird_content_child, parent, false);
		
		LinearLayout llRoot=(LinearLayout) view.findViewById(R.id.llRoot);
		LinearLayout llSelector=(LinearLayout) view.findViewById(R.id.llSelector);
        
		// The context cast happens for every cell; a non-Activity context throws
		// ClassCastException here.
		GridView gridView = new GridView((Activity) context, girdItemModels.get(position).numPhoto, girdItemModels.get(position).type,1, 0xff2196f3);
        gridView.setHideAddButton();
        // A nice grid's preview shows its picture behind the layout.
        if (girdItemModels.get(position).photo != null) {
            gridView.setBackgroundImage(girdItemModels.get(position).photo, android.widget.ImageView.ScaleType.CENTER_CROP);
        }
        // Only the preview's root view is added; the GridView object itself is not kept after
        // getView returns.
        llRoot.addView(gridView.view);
        
        // The same position tag goes on all four views because any of them may receive the tap,
        // and onClick reads the tag from whichever view fired.
        view.setTag(position);
        llRoot.setTag(position);
        gridView.view.setTag(position);
        llSelector.setTag(position);
        
        // One shared listener (this adapter) serves every cell; the position comes from the tag,
        // not from a captured variable.
        view.setOnClickListener(this);
        llRoot.setOnClickListener(this);
        gridView.view.setOnClickListener(this);
        llSelector.setOnClickListener(this);
        
        view.setClickable(true);
        llRoot.setClickable(true);
        gridView.view.setClickable(true);
        llSelector.setClickable(true);
        
		return view;
	}

	@Override
	public void onClick(View v) {
		// Unboxes the Integer tag set in getView, e.g. a tap on the third cell gives pos 2 and
		// selects girdItemModels.get(2).
		int pos=(Integer)v.getTag();
		// The selection is stored before the Activity is backed out of, so it is already set when
		// onBackPressed runs.
		DataSingletonHelper.getInstance().selectedGrid=girdItemModels.get(pos);
		((Activity)context).onBackPressed();
	}
}
