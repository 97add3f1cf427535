/*
 * Pairs a string key with an untyped value that callers read either as a colour option or as an
 * integer scroll option.
 */
package pixelate.pics.studio.models;

import android.content.Context;
import android.graphics.Color;

import pixelate.pics.studio.R;
import pixelate.pics.studio.adapters.CustomizeSpinnersAdapter;

/**
 * Key value pair.
 */
public class KeyValuePair {
    private String key;
    private Object value;

    public KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Maps the OptionTypes value to a colour: BLACK gives black, INSET gives the app's inset
     * colour resource, and any other constant keeps white. A value of another type throws
     * ClassCastException.
     */
    public int getColor(Context context){
        int color = Color.WHITE;
        if(value instanceof CustomizeSpinnersAdapter.OptionTypes) {
            switch((CustomizeSpinnersAdapter.OptionTypes)value) {
                case BLACK:
                    color = Color.BLACK;
                    break;
                case INSET:
                    color = context.getResources().getColor(R.color.inset);
                    break;
            }

        }
        else {
            throw new ClassCastException("Wrong type of value, the value must be CustomizeSpinnersAdapter.OptionTypes");
        }
        return color;
    }

    public int getScrollOption() {
        // The value must be a boxed Integer; the cast unboxes it, throwing ClassCastException for
        // another type and NullPointerException for null.
        return (int)value;
    }
}
