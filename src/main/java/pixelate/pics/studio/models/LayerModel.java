/*
 * Describes one editor layer, holding its view, type, bitmap, selection flag and image URL, and
 * finds a layer of a given type in a list.
 */
package pixelate.pics.studio.models;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * Layer model
 */
public class LayerModel {
    public View view;
    public LayerType layerType;
    public Bitmap bitmap;
    public boolean selected;
    public String imageUrl;


    /**
     * Find layer from type
     * @param layerType
     * @param mData
     * @return
     */
    public static LayerModel findLayerFromType(LayerType layerType,List<LayerModel> mData){
        // Returns the first layer whose type matches, in list order, and null when none matches or
        // the scan throws, as with a null list.
        try{
            for (int i=0;i<mData.size();i++){
                if(mData.get(i).layerType == layerType){
                    return mData.get(i);
                }
            }

            return null;
        }catch (Exception ex){
            return null;
        }
    }

    /**
     * Layer type
     */
    public enum LayerType{
        NONE,
        FRAME,
        GRID,
        PHOTO,
        STICKER,
        TEXT,
        PAINT,
        SHAPE
    }



}
