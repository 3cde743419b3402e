// Stand-in for the platform server (sign-in, billing, phone binding) on a loopback port, for the tests and the example.
package com.weldatra.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlatformServer {

    public volatile boolean paid;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> phones = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final HttpServer server;

    public PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Uri form = Uri.parse("?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = answer(String.valueOf(exchange.getRequestURI().getQuery()), form).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk.php";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String answer(String route, Uri form) {
        String account = form.getQueryParameter("account");
        String password = form.getQueryParameter("password");
        switch (route) {
            case "s=/User/user_login":
                if (!passwords.computeIfAbsent(account, a -> password).equals(password)) {
                    return reply("0", "密码错误");
                }
                String id = String.valueOf(ids.computeIfAbsent(account, a -> 1000 + ids.size()));
                return new JSONObject(Map.of("status", "1", "user_id", id, "token", UUID.randomUUID().toString())).toString();
            case "s=/Pay/pay":
                return reply(paid ? "100" : "0", paid ? "支付成功" : "未支付");
            case "s=/User/user_bind_phone":
                if (!phones.computeIfAbsent(form.getQueryParameter("phone"), p -> account).equals(account)) {
                    return reply("0", "该手机号已被绑定");
                }
                return reply("1", "绑定成功");
            default:
                return "<html>no such action: " + route + "</html>";
        }
    }

    private static String reply(String status, String message) {
        return new JSONObject(Map.of("status", status, "return_msg", message)).toString();
    }
}
