package pixelate.pics.studio.models;

public class GridItemModel {
    public int numPhoto;
    public int type;
    public String photo;
    public GridItemModel(int numPhoto, int type) {
        this.numPhoto = numPhoto;
        this.type = type;

    }

    /**
     * The int argument is named Photo while the assignment reads the field photo, so photo keeps
     * its previous value of null.
     */
    public GridItemModel(int numPhoto, int type,int Photo) {
        this.numPhoto = numPhoto;
        this.type = type;
        this.photo = photo;
    }
}
