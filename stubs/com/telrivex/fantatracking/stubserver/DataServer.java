/*
 * Stand-in for the app's REST data server (api/TrackingApi.kt), which cannot be had here.
 * A small HTTP server on 127.0.0.1 that answers the five endpoints from the data file data.json beside
 * this class (configs, players, season stats, matchday votes, transfers; each row with the time it last
 * changed in "changed"). Envelope: {"error_status", "error_message", "return"}; a bad request gets
 * error_status 1 and a message. The app reaches it by the system property fantatracking.api.url
 * (see ApiClient), set to the URL that start() returns.
 */
package com.telrivex.fantatracking.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.function.Predicate;

public final class DataServer {

    /** The data file beside this class, used when it is not on the class path. */
    public static final String DATA_FILE = "stubs/com/telrivex/fantatracking/stubserver/data.json";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static JsonObject data;

    private DataServer() {
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one) and returns the base URL of the API. */
    public static synchronized String start(int port) throws IOException {
        stop();
        data = load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", DataServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Usage: DataServer [port]; prints the base URL and serves until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static JsonObject load() throws IOException {
        InputStream in = DataServer.class.getResourceAsStream("data.json");
        if (in == null) in = Files.newInputStream(Paths.get(System.getProperty("fantatracking.data.file", DATA_FILE)));
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, JsonObject.class);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        String method = exchange.getRequestMethod();
        JsonElement answer;
        int status = 200;
        try {
            if (endpoint.equals("get_configs") && method.equals("GET")) {
                answer = rows("configs", row -> true);
            } else if (!method.equals("POST")) {
                status = 404;
                answer = error("unknown request " + method + " " + endpoint);
            } else {
                answer = post(endpoint, readBody(exchange));
                if (answer == null) {
                    status = 404;
                    answer = error("unknown endpoint " + endpoint);
                }
            }
        } catch (BadRequest e) {
            answer = error(e.getMessage());
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement request = GSON.fromJson(reader, JsonElement.class);
            if (request == null || !request.isJsonObject()) throw new BadRequest("the body is not a JSON object");
            return request.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new BadRequest("the body is not valid JSON");
        }
    }

    /** The answer of a POST endpoint, or null for an unknown one. */
    private static JsonObject post(String endpoint, JsonObject request) {
        JsonObject result = new JsonObject();
        String now = LocalDateTime.now().format(TIME);
        switch (endpoint) {
            case "update_giocatori": {
                LocalDateTime since = time(request, "sync_quotazioni");
                result.addProperty("sync_quotazioni", now);
                result.add("lista_giocatori", rows("players", row -> changedAfter(row, since)));
                break;
            }
            case "update_stat_giocatori": {
                LocalDateTime since = time(request, "sync_stat");
                result.addProperty("sync_stat", now);
                result.add("lista_giocatori", rows("stats", row -> changedAfter(row, since)));
                break;
            }
            case "update_giornate_giocatore": {
                int player = integer(request, "id_giocatore");
                String season = season(request);
                LocalDateTime since = time(request, "sync_giornate");
                result.addProperty("sync_giornate", now);
                result.add("lista_giornate", rows("votes", row -> row.get("id_giocatore").getAsInt() == player
                        && row.get("stagione").getAsString().equals(season) && changedAfter(row, since)));
                break;
            }
            case "update_trasferimenti": {
                String season = season(request);
                result.add("lista_trasferimenti", rows("transfers", row -> row.get("stagione").getAsString().equals(season)));
                break;
            }
            default:
                return null;
        }
        JsonObject answer = envelope(0, "");
        answer.add("return", result);
        return answer;
    }

    /** The rows of a table that pass the filter, without their "changed" time. */
    private static JsonArray rows(String table, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            if (filter.test(row)) {
                JsonObject copy = row.deepCopy();
                copy.remove("changed");
                list.add(copy);
            }
        }
        return list;
    }

    private static boolean changedAfter(JsonObject row, LocalDateTime since) {
        return LocalDateTime.parse(row.get("changed").getAsString(), TIME).isAfter(since);
    }

    private static LocalDateTime time(JsonObject request, String key) {
        String value = string(request, key);
        try {
            return LocalDateTime.parse(value, TIME);
        } catch (DateTimeParseException e) {
            throw new BadRequest(key + " is not a time yyyy-MM-dd HH:mm:ss: " + value);
        }
    }

    private static String season(JsonObject request) {
        String value = string(request, "stagione");
        if (!value.matches("\\d{4}-\\d{2}")) throw new BadRequest("stagione is not a season YYYY-YY: " + value);
        return value;
    }

    private static int integer(JsonObject request, String key) {
        try {
            int value = request.get(key).getAsInt();
            if (value < 0) throw new BadRequest(key + " is not an id: " + value);
            return value;
        } catch (RuntimeException e) {
            if (e instanceof BadRequest) throw e;
            throw new BadRequest(key + " is missing or not a number");
        }
    }

    private static String string(JsonObject request, String key) {
        JsonElement value = request.get(key);
        if (value == null || !value.isJsonPrimitive()) throw new BadRequest(key + " is missing");
        return value.getAsString();
    }

    private static JsonObject error(String message) {
        return envelope(1, message);
    }

    private static JsonObject envelope(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_status", status);
        answer.addProperty("error_message", message);
        return answer;
    }

    private static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }
}
