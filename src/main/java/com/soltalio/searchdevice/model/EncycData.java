/*
 * Plain data holder for one entry, with a name, image, brief text, HTML and type, all stored as
 * strings. The getters and setters apply no checks and no conversion, and every field stays null
 * until it is set. MeasureDetailBean keeps a list of these entries, so each measurement detail can
 * carry its related entries.
 */
package com.soltalio.searchdevice.model;

public class EncycData {
    private String encycName;
    private String encycImage;
    private String encycBrief;
    private String encycHtml;
    private String encycType;

    public String getEncycName() {
        return encycName;
    }

    public void setEncycName(String encycName) {
        this.encycName = encycName;
    }

    public String getEncycImage() {
        return encycImage;
    }

    public void setEncycImage(String encycImage) {
        this.encycImage = encycImage;
    }

    public String getEncycBrief() {
        return encycBrief;
    }

    public void setEncycBrief(String encycBrief) {
        this.encycBrief = encycBrief;
    }

    public String getEncycHtml() {
        return encycHtml;
    }

    public void setEncycHtml(String encycHtml) {
        this.encycHtml = encycHtml;
    }

    public String getEncycType() {
        return encycType;
    }

    public void setEncycType(String encycType) {
        this.encycType = encycType;
    }
}
