/*
 * Holds the title, description and image resource id for one screen item; the constructor sets all
 * three and each setter can change one of them later.
 */
package obnelio.smartcabtechnologies.mobility;

public class ScreenItem {

    /**
     * An int resource id, given as the third constructor argument.
     */
    int ScreenImg;
    String Title;
    String Description;

    public ScreenItem(String title, String description, int screenImg) {
        Title = title;
        Description = description;
        ScreenImg = screenImg;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setScreenImg(int screenImg) {
        ScreenImg = screenImg;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public int getScreenImg() {
        return ScreenImg;
    }
}
