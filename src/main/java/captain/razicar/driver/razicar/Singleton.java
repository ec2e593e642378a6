/*
 * Creates its one instance lazily on the first getInstance call; BGTOFG is a separate static
 * string that starts as "0".
 */
package captain.razicar.driver.razicar;

public class Singleton {
    private static Singleton instance;
    public static String BGTOFG = "0";

    public static Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }
}
