/*
 * Plain data holder for a suggested app's name, package, description, icon, publisher, and
 * promotion photo and link.
 */
package pixelate.pics.studio.models;

public class SuggestedAppModel {
    public String appName;
    public String packageName;
    public String description;
    public String icon;
    public String pubName;
    public String promotionPhoto;
    public String promotionLink;

}
