// Stand-in for the mobility backend (login, fares, medical trips, Save_Trip) and FCM's fcm/send: hosts not on these machines.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** HTTP server on 127.0.0.1 serving the data of stubs/backend-data.json (system property "backend.data"). */
public class BackendServer {
    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static JsonObject data;
    private static Map<String, Integer> tokens = new HashMap<>(); // token -> driver Id
    private static int siguienteId;

    /** Starts the server once per JVM and answers its base URL. */
    public static synchronized String start() {
        if (server == null) {
            reset();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Reloads the data file and forgets the tokens issued. */
    public static synchronized void reset() {
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("backend.data", "stubs/backend-data.json")), StandardCharsets.UTF_8)) {
            data = gson.fromJson(r, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tokens.clear();
        siguienteId = 1000;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code;
        Object answer;
        synchronized (BackendServer.class) {
            JsonObject body = null;
            if ("POST".equals(ex.getRequestMethod())) {
                body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            }
            String path = ex.getRequestURI().getPath();
            Integer driver = driver(ex.getRequestHeaders().getFirst("Authorization"));
            if (path.equals("/fcm/send")) {
                String to = body == null || !body.has("to") || body.get("to").isJsonNull() ? "" : body.get("to").getAsString();
                // fcm/send answers 200 with success 1 whenever "to" is non-empty, otherwise 0. It
                // checks neither the Authorization server key nor whether the token is registered,
                // unlike FCM, which rejects a missing or wrong key with 401 and counts unknown
                // tokens as failures.
                code = 200;
                answer = mapa("success", to.isEmpty() ? 0 : 1);
            } else if (path.equals("/Account/SecureTokenDriver")) {
                JsonObject d = login(body);
                code = d == null ? 401 : 200;
                answer = d == null ? mapa("Message", "Usuario o clave incorrectos") : d;
            } else if (!path.startsWith("/api/TripsForDriver/")) {
                code = 404;
                answer = mapa("Message", "No encontrado");
            } else if (driver == null) {
                code = 401;
                answer = mapa("Message", "Token no valido");
            } else {
                String accion = path.substring("/api/TripsForDriver/".length());
                if (accion.equals("Save_Trip")) {
                    body.addProperty("id", ++siguienteId);
                    data.getAsJsonArray("saved_trips").add(body);
                    code = 200;
                    answer = body;
                } else if (accion.startsWith("Trips")) {
                    JsonArray lista = lista(accion, driver);
                    code = lista == null ? 404 : 200;
                    answer = lista == null ? mapa("Message", "Lista desconocida") : lista;
                } else if (accion.equals("TripStart")) {
                    JsonObject t = viaje(ex.getRequestHeaders().getFirst("Id_Trip_Detail"));
                    if (t == null || !driver.equals(idConductor(t)) || "Finished".equals(estado(t))) {
                        code = 404;
                        answer = mapa("Message", "Viaje no encontrado o no aceptado por este conductor");
                    } else {
                        t.addProperty("Status", "Started");
                        code = 200;
                        answer = taximetro(t);
                    }
                } else if (accion.equals("TripFinished")) {
                    JsonObject t = body == null || !body.has("Id_Trip_Detail") ? null : viaje(body.get("Id_Trip_Detail").getAsString());
                    if (t == null || !driver.equals(idConductor(t)) || !"Started".equals(estado(t))) {
                        code = 404;
                        answer = mapa("Message", "Viaje no iniciado por este conductor");
                    } else {
                        t.addProperty("Status", "Finished");
                        t.add("Trip_Finished", body);
                        code = 200;
                        answer = body;
                    }
                } else {
                    code = 404;
                    answer = mapa("Message", "No encontrado");
                }
            }
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The driver of a known token, given bare or as "Bearer token". */
    private static Integer driver(String auth) {
        if (auth == null) return null;
        return tokens.get(auth.startsWith("Bearer ") ? auth.substring(7) : auth);
    }

    /** Driver response for a right e-mail and password: token, driver with company, the company's fares. */
    private static JsonObject login(JsonObject body) {
        if (body == null || !body.has("Email") || !body.has("Password")) return null;
        for (JsonElement e : data.getAsJsonArray("drivers")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("Email").getAsString().equalsIgnoreCase(body.get("Email").getAsString())
                    || !d.get("Password").getAsString().equals(body.get("Password").getAsString())) continue;
            JsonObject ucm = d.deepCopy();
            ucm.remove("Password");
            JsonObject company = null;
            for (JsonElement c : data.getAsJsonArray("companies")) {
                if (c.getAsJsonObject().get("Id").equals(d.get("Id_Taxi_Company"))) company = c.getAsJsonObject();
            }
            JsonObject tc = new JsonObject();
            tc.add("Id", company.get("Id"));
            tc.add("Name", company.get("Name"));
            tc.add("License", company.get("License"));
            ucm.add("taxi_company", tc);
            String token = UUID.randomUUID().toString();
            tokens.put(token, d.get("Id").getAsInt());
            JsonObject r = new JsonObject();
            r.addProperty("token", token);
            r.add("ucm", ucm);
            r.add("fares", company.get("fares"));
            return r;
        }
        return null;
    }

    /** TripsFree: no driver; TripsAccepted: this driver, not finished; TripsFinished: this driver, finished. */
    private static JsonArray lista(String nombre, Integer driver) {
        if (!nombre.matches("Trips(Free|Accepted|Finished)")) return null;
        JsonArray r = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("trips")) {
            JsonObject t = e.getAsJsonObject();
            boolean mio = driver.equals(idConductor(t)), fin = "Finished".equals(estado(t));
            if (nombre.equals("TripsFree") ? idConductor(t) == null : mio && fin == nombre.equals("TripsFinished")) r.add(t);
        }
        return r;
    }

    private static JsonObject viaje(String id) {
        for (JsonElement e : data.getAsJsonArray("trips")) {
            if (e.getAsJsonObject().get("Trip_DetailId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Integer idConductor(JsonObject t) {
        return t.has("Id_Driver") && !t.get("Id_Driver").isJsonNull() ? t.get("Id_Driver").getAsInt() : null;
    }

    private static String estado(JsonObject t) {
        return t.has("Status") ? t.get("Status").getAsString() : "";
    }

    /** The started trip in TaximeterTrip's shape, id_service being its Trip_DetailId. */
    private static JsonObject taximetro(JsonObject t) {
        JsonObject r = new JsonObject();
        r.add("id_service", t.get("Trip_DetailId"));
        r.add("recipient", t.get("Recipient"));
        r.add("recipient_phone", t.get("Phone"));
        r.add("published", t.get("Leg_Published"));
        r.add("status", t.get("Status"));
        r.add("pickup_date", t.get("PickUp_Date"));
        r.add("pickup_location", t.get("PickUp_Location"));
        r.add("pickup_city", t.get("PickUp_City"));
        r.add("dropoff_date", t.get("DropOff_Date"));
        r.add("dropoff_location", t.get("DropOff_Location"));
        r.add("dropoff_city", t.get("DropOff_City"));
        r.add("instructions", t.get("Instructions"));
        r.add("trip_type_code", t.get("Trip_Type"));
        return r;
    }

    private static Map<String, Object> mapa(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }
}
