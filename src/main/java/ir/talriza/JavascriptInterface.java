package ir.talriza;

/**
 * Calls reachable from the ad page's script. JavascriptInterfaceImpl catches and logs every
 * exception, so no call throws back to the caller.
 */
public interface JavascriptInterface extends NoProguard {

    /**
     * queries the installed bazaar version
     * @return bazaar version
     */
    public int getBazaarVersion();

    /**
     * hides the adview
     */
    public void hide();

    /**
     * calls adad server, does not show anything
     * @param url adad url
     */
    public void hit(String url);

    /**
     * opens an intent for the given uri
     * @param uri the target intent url
     */
    public void openIntent(String uri);

    /**
     * opens the popup activity and shows the URI to user
     * @param uri address of the target
     */
    public void openPopup(String uri, String content, String title, int width, int height, int showAnimation, int hideAnimation);

    /**
     * refreshes the adview
     */
    public void refresh();

    /**
     * refreshes the adview if it is active
     */
    public void refreshIfActive();

    /**
     * sets id of the ad
     *
     * @param id ad id
     */
    public void setAdId(String id);

    /**
     * sets adview visible
     */
    public void show();
}
