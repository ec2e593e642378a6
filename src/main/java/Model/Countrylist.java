/*
 * Holds one country entry as three strings (its number, name and flag image source), which the
 * country list adapter reads to build each row.
 */
package Model;

public class Countrylist {
    private String countrynumber;
    private String countryname;

    public String getCountryflag() {
        return countryflag;
    }

    public void setCountryflag(String countryflag) {
        this.countryflag = countryflag;
    }

    private String countryflag;

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getCountrynumber() {
        return countrynumber;
    }

    public void setCountrynumber(String countrynumber) {
        this.countrynumber = countrynumber;
    }


}
