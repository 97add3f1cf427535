package pixelate.pics.studio.adapters;

/**
 * Options that KeyValuePair turns into colours.
 */
public class CustomizeSpinnersAdapter {
    /**
     * KeyValuePair maps each of these options to a colour.
     */
    public enum OptionTypes {
        BLACK,
        INSET,
        WHITE
    }
}
