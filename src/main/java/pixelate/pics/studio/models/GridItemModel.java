/*
 * Holds one grid layout entry: its photo count, a type code, and an optional photo string that the
 * two-argument constructor leaves null.
 */
package pixelate.pics.studio.models;

public class GridItemModel {
    public int numPhoto;
    public int type;
    public String photo;
    public GridItemModel(int numPhoto, int type) {
        this.numPhoto = numPhoto;
        this.type = type;

    }

    public GridItemModel(int numPhoto, int type,String photo) {
        this.numPhoto = numPhoto;
        this.type = type;
        this.photo = photo;
    }
}
