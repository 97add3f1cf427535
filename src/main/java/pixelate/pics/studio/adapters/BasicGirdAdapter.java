/*
 * Feeds a sectioned list whose rows are either a title line or a nested grid of layout choices.
 * Each content row builds its own GirdItemAdapter over that model's gridItemModels and attaches it
 * to an inner GridView. Rows are inflated fresh on every getView call and convertView is not
 * reused.
 */
package pixelate.pics.studio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import pixelate.pics.studio.R;
import pixelate.pics.studio.models.GridModel;

public class BasicGirdAdapter extends BaseAdapter {

	private Context context;
	private List<GridModel> gridModels;
	private LayoutInflater inflater;
	
	public BasicGirdAdapter(Context context, List<GridModel> gridModels) {
		this.context=context;
		this.gridModels=gridModels;
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return gridModels.size();
	}

	@Override
	public Object getItem(int position) {
		return gridModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are not distinct: every position reports 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		
		GridModel gridModel=gridModels.get(position);
		
		// isTitle picks one of two layouts; a title row shows only its text and ignores
		// gridItemModels.
		if(gridModel.isTitle){
			
			view=inflater.inflate(R.layout.item_gird_title, parent, false);
            TextView tvTitle=(TextView)view.findViewById(R.id.tvTitle);
            tvTitle.setText(gridModel.title);
			
		}
		else{
	
			view=inflater.inflate(R.layout.item_gird_content, parent, false);
			GridView gridView=(GridView)view.findViewById(R.id.gridview);
			
			// A new adapter is created per content row, so each section handles taps on its own
			// items.
			GirdItemAdapter girdItemAdapter = new GirdItemAdapter(context, gridModel.gridItemModels);
			gridView.setAdapter(girdItemAdapter);
				
		}
        
		return view;
	}
}
