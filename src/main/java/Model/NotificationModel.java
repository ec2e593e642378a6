/*
 * One notification for the driver, read-only with getters only; NotificationScreen receives these
 * as a NotificationModel[] list and hands them to NotificationAdapter.
 */
package Model;

public class NotificationModel {
    private String imageurl;
    private String firsttext;
    private String secondtxt;
    private String thirdtxt;
    private String type;

    public String getImageurl() {
        return imageurl;
    }

    public String getFirsttext() {
        return firsttext;
    }

    public String getSecondtxt() {
        return secondtxt;
    }

    public String getThirdtxt() {
        return thirdtxt;
    }

    public String getType() {
        return type;
    }
}
