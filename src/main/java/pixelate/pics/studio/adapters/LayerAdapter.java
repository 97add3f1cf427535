/*
 * Lists layers as thumbnails, outlining the selected layer and enabling only its view while
 * disabling the other layers' views. A row's delete button removes that layer's view from its
 * parent, recycles its bitmap and drops it from the list. If the deleted layer was selected,
 * selection passes to the last remaining layer and RankingHandle.onChangedView gets its view; when
 * no layers remain, onCheckData is called. mData is the same list handed to ArrayAdapter, so
 * notifyDataSetChanged redraws the rows from the shortened list.
 */
package pixelate.pics.studio.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import pixelate.pics.studio.R;
import pixelate.pics.studio.models.LayerModel;

public class LayerAdapter extends ArrayAdapter<LayerModel>  {
    
	/**
	 * onChangedView receives the view of the layer that became selected after a delete;
	 * onCheckData signals that the last layer was removed.
	 */
	public interface RankingHandle{
    	public void onCheckData();
    	public void onChangedView(View view);
    }
    
	private Context mContext;
    private List<LayerModel> mData;
    private RankingHandle rankingHandle;
    
    public LayerAdapter(Context context, int layoutResId, List<LayerModel> data, RankingHandle rankingHandle) {
        super(context, layoutResId, data);
        this.mContext = context;
        this.mData = data;
        this.rankingHandle=rankingHandle;
    }
    
    
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are dropped; WRAP_CONTENT
        // params are set explicitly on the next line.
        View view = layoutInflater.inflate(R.layout.item_layer, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView iv=(ImageView) view.findViewById(R.id.ivLayer);
        ImageView ivDelete=(ImageView) view.findViewById(R.id.ivDelete);
        
        //Load data
        try {
            iv.setImageBitmap(mData.get(position).bitmap);
        } catch (Exception e) {}
        
		// Building a row also changes the layer's own view: only the selected layer's view is
		// clickable and enabled, so getView has side effects on every redraw.
		if(mData.get(position).selected){
			mData.get(position).view.setClickable(true);
			mData.get(position).view.setEnabled(true);
			// setBackground needs API 16 (Jelly Bean); older versions use setBackgroundDrawable.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
				view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.border_while_1));
        	} else {
        		view.setBackground(mContext.getResources().getDrawable(R.drawable.border_while_1));
        	}
		}
		else{
			mData.get(position).view.setClickable(false);
			mData.get(position).view.setEnabled(false);
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
				view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_empty));
        	} else {
        		view.setBackground(mContext.getResources().getDrawable(R.drawable.background_empty));
        	}
		}
        
        //Event
        ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position was captured when this row was built; notifyDataSetChanged at the end
				// rebuilds rows so the remaining ones get their new positions.
				LayerModel layerModel=mData.get(position);
				((ViewGroup)layerModel.view.getParent()).removeView(layerModel.view);

                try {
                	// Exceptions from recycle, such as a null bitmap, are ignored so removal
                	// continues.
                	layerModel.bitmap.recycle();
				} catch (Exception e) {}
				
                mData.remove(layerModel);
                
                // Example: layers [A, B, C] with B selected; deleting B leaves [A, C], C is marked
                // selected and its view goes to onChangedView.
                if(layerModel.selected){
                	if(mData.size()>0){
                		mData.get(mData.size()-1).selected=true;
                		rankingHandle.onChangedView(mData.get(mData.size()-1).view);
                	}
                }
                
                if(mData==null || mData.size()<=0){
                	rankingHandle.onCheckData();
                }
                
                notifyDataSetChanged();
			}
        });
        
        return view;
    }

}
