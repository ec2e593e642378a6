package rideserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the driver app's web API, which is not part of this project: a small working server
 * on the JDK's HTTP server. It keeps its drivers, their rides, notifications and chat messages, and the
 * countries in memory, and computes every answer from that state. The app reaches it through the JVM's
 * proxy settings (http.proxyHost, http.proxyPort), so it routes on the path of the app's own URLs.
 * Errors are a 4xx with {"success":"false","msg":...}. Start: java stubs/rideserver/RideServer.java 8099
 */
public class RideServer {
    public static class User {
        public String password, name, wallet;
        public boolean loggedIn;
        final String code, phone;
        final List<Map<String, String>> notifications = new ArrayList<>();

        User(String code, String phone, String password, String name, String wallet) {
            this.code = code;
            this.phone = phone;
            this.password = password;
            this.name = name;
            this.wallet = wallet;
        }
    }

    public static class Ride {
        final String userId;
        final Map<String, String> fields;
        public final List<String> messages = new ArrayList<>();

        Ride(String userId, Map<String, String> fields) {
            this.userId = userId;
            this.fields = fields;
        }
    }

    static final String BASE = "http://rideapp.example/api/";
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Ride> rides = new LinkedHashMap<>();
    final Map<String, String> countries = new LinkedHashMap<>();
    HttpServer server;

    public RideServer() {
        countries.put("India", "+91");
        countries.put("Kenya", "+254");
        countries.put("United States", "+1");
        users.put("1", new User("+91", "9876543210", "secret", "Asha", "120"));
        users.put("2", new User("+254", "700111222", "letmein", "Omar", "45"));
        ride("101", "1", "2026-12-01 09:30", "12.50", "Central Station", "Airport", "Completed");
        ride("102", "1", "2026-12-02 18:05", "7.00", "Market Square", "City Park", "Cancelled");
        ride("201", "2", "2026-12-03 08:15", "9.75", "Harbour Road", "University", "Completed");
        notification("1", "Weekend bonus", "Complete 10 rides by Sunday", "Code WEEKEND10", "1");
        notification("1", "Night bonus", "Drive after 10 pm", "Code NIGHT5", "0");
        notification("2", "Welcome", "Your first ride bonus", "Code HELLO", "1");
    }

    void ride(String id, String userId, String... values) {
        rides.put(id, new Ride(userId, fields(new String[]{"date", "charges", "location", "endname", "status"}, values)));
    }

    void notification(String userId, String... values) {
        String[] keys = {"firsttext", "secondtxt", "thirdtxt", "type"};
        Map<String, String> fields = fields(keys, values);
        fields.put("imageurl", BASE + "image/" + values[0].replace(' ', '_') + ".png");
        users.get(userId).notifications.add(fields);
    }

    static Map<String, String> fields(String[] keys, String[] values) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            fields.put(keys[i], values[i]);
        }
        return fields;
    }

    /** Starts the stand-in on the port (0: any free one), for a test in the same process. */
    public static RideServer start(int port) throws IOException {
        RideServer rideServer = new RideServer();
        rideServer.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        rideServer.server.createContext("/", rideServer::handle);
        rideServer.server.start();
        return rideServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in API on port " + start(Integer.parseInt(args[0])).port());
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(path.hashCode() & 0xFFFFFF));
            graphics.fillRect(0, 0, 24, 16);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        Map<String, String> in = path.endsWith("/changeuserpassword") ? json(body) : form(body);
        String answer;
        int status = 200;
        try {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), in);
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = object(fields(new String[]{"success", "msg"}, new String[]{"false", refusal.getMessage()}));
        }
        send(exchange, status, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    String answer(String api, Map<String, String> in) throws Refusal {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("success", "true");
        if (api.equals("countrylist")) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> country : countries.entrySet()) {
                list.add(fields(new String[]{"countryname", "countrynumber", "countryflag"}, new String[]{
                        country.getKey(), country.getValue(), BASE + "flag/" + country.getValue().substring(1) + ".png"}));
            }
            return list(out, list);
        }
        if (api.equals("login")) {
            for (Map.Entry<String, User> entry : users.entrySet()) {
                User user = entry.getValue();
                if (user.code.equals(in.get("countrycode")) && user.phone.equals(in.get("phone"))) {
                    if (!user.password.equals(in.get("password"))) {
                        throw new Refusal(400, "Wrong password");
                    }
                    user.loggedIn = true;
                    out.put("msg", "Welcome " + user.name);
                    out.put("user_id", entry.getKey());
                    out.put("driver_name", user.name);
                    out.put("wallet", user.wallet);
                    out.put("profile_image", BASE + "image/driver" + entry.getKey() + ".png");
                    return object(out);
                }
            }
            throw new Refusal(404, "No driver with this phone number");
        }
        if (api.equals("sendMessage")) {
            Ride ride = rides.get(in.get("request_id"));
            if (ride == null) {
                throw new Refusal(404, "Ride request not found");
            }
            if (in.getOrDefault("message", "").isEmpty()) {
                throw new Refusal(400, "Message is empty");
            }
            ride.messages.add(in.get("message"));
            out.put("msg", "Message sent to the " + in.get("to"));
            return object(out);
        }
        User user = users.get(in.get("user_id"));
        if (user == null) {
            throw new Refusal(404, "User not found");
        }
        switch (api) {
            case "logoutuser":
                if (!user.loggedIn) {
                    throw new Refusal(400, "User is not logged in");
                }
                user.loggedIn = false;
                out.put("msg", "Logged out");
                return object(out);
            case "changeuserpassword":
                if (in.getOrDefault("newpassword", "").isEmpty()) {
                    throw new Refusal(400, "Password is empty");
                }
                user.password = in.get("newpassword");
                out.put("msg", "Password updated");
                return object(out);
            case "notifications":
                return list(out, user.notifications);
            case "myrides":
                List<Map<String, String>> list = new ArrayList<>();
                for (Ride ride : rides.values()) {
                    if (ride.userId.equals(in.get("user_id"))) {
                        list.add(ride.fields);
                    }
                }
                return list(out, list);
            default:
                throw new Refusal(404, "Unknown API " + api);
        }
    }

    static class Refusal extends Exception {
        final int status;

        Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> in = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                in.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return in;
    }

    static Map<String, String> json(String body) {
        Map<String, String> in = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        while (m.find()) {
            in.put(m.group(1), m.group(2).replaceAll("\\\\(.)", "$1"));
        }
        return in;
    }

    static String list(Map<String, String> out, List<Map<String, String>> list) {
        List<String> objects = new ArrayList<>();
        for (Map<String, String> item : list) {
            objects.add(object(item));
        }
        String head = object(out);
        return head.substring(0, head.length() - 1) + ",\"data\":[" + String.join(",", objects) + "]}";
    }

    static String object(Map<String, String> fields) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            pairs.add(quote(field.getKey()) + ":" + quote(field.getValue()));
        }
        return "{" + String.join(",", pairs) + "}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
