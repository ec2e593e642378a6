/*
 * One ride from the driver's history, read-only with getters only; DriverDetails receives these as
 * a MyRides[] list from the server.
 */
package Model;

public class MyRides {
    private String date;
    private String charges;
    private String status;
    private String location;
    private String endname;

    public String getDate() {
        return date;
    }

    public String getCharges() {
        return charges;
    }

    public String getStatus() {
        return status;
    }

    public String getLocation() {
        return location;
    }

    public String getEndname() {
        return endname;
    }
}
