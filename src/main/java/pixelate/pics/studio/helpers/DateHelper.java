package pixelate.pics.studio.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date time helper
 */
public class DateHelper {
    /**
     * Current timestamp, used for file names
     * @return name
     */
    public static String getCurrentTimestamp(){
        // Uses a three-letter year pattern, which still prints the full year, followed by month,
        // day and 24-hour time to the second. Two calls in the same second give the same name.
        SimpleDateFormat df =  new SimpleDateFormat("yyyMMddHHmmss");
        return  df.format(new Date());
    }
}
