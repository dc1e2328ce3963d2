package com.caltavia.rallyNewsResults.Navigation;

/**
 * One row of the rally drawer: the title is shown, the subtitle holds the section's link.
 */
public class DrawerItem {
    private String title = "";
    private String subtitle = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String toString() {
        return title;
    }
}
