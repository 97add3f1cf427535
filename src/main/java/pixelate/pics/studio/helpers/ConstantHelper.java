package pixelate.pics.studio.helpers;

/**
 * Constant helper
 */
public class ConstantHelper {
    /**
     * Photo editor constant
     */
    public class PhotoEditor {
        /**
         * Transparent color
         */
        public static final int PEI_TRANSPARENT = 0;
    }

}
