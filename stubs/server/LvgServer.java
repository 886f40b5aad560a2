// Replacement for the product's server, which can't be had here: login, password change, settings
// and profile on its own data (users.json beside it). Start: see README.md.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LvgServer {
    private static final String REQUIREMENTS = "At least 8 characters, with a digit.";

    private final Gson gson = new Gson();
    private final List<User> users;
    private final Map<String, User> sessions = new HashMap<>();
    private final HttpServer http;

    static class User {
        int id;
        int tenantId;
        String email;
        String password;
        boolean expired;
        Map<String, Object> profile;
        Map<String, Object> settings;
    }

    public LvgServer(int port) throws IOException {
        users = gson.fromJson(Files.readString(Paths.get("stubs/server/users.json")), new TypeToken<List<User>>() { }.getType());
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            form.put(keyValue[0], URLDecoder.decode(keyValue[keyValue.length - 1], StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        User user = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        int status = 400;
        Object answer;
        if (path.equals("/login") || path.equals("/change-password")) {
            user = users.stream().filter(u -> u.email.equalsIgnoreCase(form.get("email"))).findFirst().orElse(null);
            String newPassword = form.get("newPassword");
            if (user == null) {
                answer = Map.of("errorKey", "user_not_found", "message", "No account has this email.");
            } else if (!user.password.equals(form.get("password"))) {
                answer = Map.of("errorKey", "wrong_password", "message", "The password is wrong.");
            } else if (newPassword != null && (newPassword.length() < 8 || !newPassword.matches(".*\\d.*"))) {
                answer = Map.of("errorKey", "password_requirements", "message", REQUIREMENTS);
            } else if (newPassword == null && user.expired) {
                status = 403;
                answer = Map.of("errorKey", "password_expired", "message", "Your password has expired.",
                        "title", "Password expired", "requirements", REQUIREMENTS);
            } else {
                if (newPassword != null) {
                    user.password = newPassword;
                    user.expired = false;
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, user);
                status = 200;
                answer = Map.of("token", token, "id", user.id, "tenantId", user.tenantId);
            }
        } else if (user == null) {
            status = 403;
            answer = Map.of("errorKey", "session_invalid", "message", "Please sign in again.");
        } else {
            status = 200;
            answer = path.equals("/settings") ? user.settings : user.profile;
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
