package pixelate.pics.studio.interfaces;

/**
 * Handle result interface
 */
public interface HandleResult {
    /**
     * On success
     * @param object
     */
    public void onSuccessful(Object object);

    /**
     * On fail
     */
    public void onFail();
}
