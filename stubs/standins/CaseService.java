package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the case web service that the app calls at https://gis.example:9000,
 * https://covid-data.example:9000 and https://api.example:9000. It serves all three on
 * 127.0.0.1:9000: stubs/hosts points the names here, and the key pair that the build makes with
 * keytool (target/stub-keystore.p12, trusted through javax.net.ssl.trustStore) covers them. Every
 * answer is computed per request from stubs/cases.json.
 */
public class CaseService {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String POSITIVE = "Positive Patient";
    private static HttpsServer server;
    private static JSONObject data;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/cases.json")), StandardCharsets.UTF_8));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stub-keystore.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9000), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", CaseService::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try {
            if (path.equals("/coronaKarnataka/ws/login")) {
                body = login(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if (path.equals("/coronaKarnataka/ws/statelist")) {
                body = data.getJSONArray("states").toString();
            } else if (path.startsWith("/coronaKarnataka/ws/districtname/")) {
                body = districts(stateId(path.substring(path.lastIndexOf('/') + 1)), "district", "distid");
            } else if (path.equals("/generic/webapi/myresource/District")) {
                body = districts(stateId("Karnataka"), "key1", "key2");
            } else if (path.equals("/coronaKarnataka/ws/patientmovementaoi")) {
                body = cases(query(exchange.getRequestURI().getRawQuery()));
            } else if (path.startsWith("/coronaKarnataka/ws/statistics/")) {
                body = statistics(path.substring(path.lastIndexOf('/') + 1));
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String login(JSONObject request) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("username").equals(request.getString("username"))) {
                return sha512Hex(user.getString("password")).equals(request.getString("password"))
                        ? "200:Login Successful" : "401:Invalid Password";
            }
        }
        return "401:Invalid UserName";
    }

    /** The form the app sends: SHA-512 of the password as unpadded lowercase hex. */
    private static String sha512Hex(String password) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-512")
                    .digest(password.getBytes(StandardCharsets.UTF_8))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String stateId(String name) throws JSONException {
        JSONArray states = data.getJSONArray("states");
        for (int i = 0; i < states.length(); i++) {
            if (states.getJSONObject(i).getString("statename").equals(name)) {
                return states.getJSONObject(i).getString("stateid");
            }
        }
        return "";
    }

    private static String districts(String state, String nameKey, String idKey) throws JSONException {
        JSONArray districts = data.getJSONArray("districts");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < districts.length(); i++) {
            JSONObject district = districts.getJSONObject(i);
            if (district.getString("state").equals(state)) {
                answer.put(new JSONObject().put(nameKey, district.getString("district")).put(idKey, district.getString("distid")));
            }
        }
        return answer.toString();
    }

    /**
     * ondate "0" is any date, else y-M-d; attime "0-0" is any time, else HH:mm-HH:mm holding the
     * record's fromtime, where an end of 00:00 is midnight; aoi NA is every record, state those
     * of the state code in state, district those of the district id in aoicode.
     */
    private static String cases(Map<String, String> query) throws JSONException {
        String ondate = query.get("ondate"), attime = query.get("attime"), aoi = query.get("aoi");
        LocalDate date = ondate.equals("0") ? null : LocalDate.parse(ondate, DateTimeFormatter.ofPattern("y-M-d"));
        int from = 0, to = 24 * 60;
        if (!attime.equals("0-0")) {
            String[] slot = attime.split("-");
            from = minutes(slot[0]);
            to = minutes(slot[1]) == 0 ? to : minutes(slot[1]);
        }
        JSONArray cases = data.getJSONArray("cases");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < cases.length(); i++) {
            JSONObject record = cases.getJSONObject(i);
            int time = minutes(record.getString("fromtime"));
            if ((date == null || date.equals(LocalDate.parse(record.getString("date"))))
                    && from <= time && time < to
                    && (aoi.equals("NA")
                    || (aoi.equals("state") && record.getString("state").equals(query.get("state")))
                    || (aoi.equals("district") && record.getString("distid").equals(query.get("aoicode"))))) {
                JSONObject shown = new JSONObject();
                for (String key : new String[]{"lat", "lon", "ctgry", "date", "location", "fromtime", "totime"}) {
                    shown.put(key, record.getString(key));
                }
                answer.put(shown);
            }
        }
        return answer.toString();
    }

    private static int minutes(String time) {
        return LocalTime.parse(time).toSecondOfDay() / 60;
    }

    /**
     * The state's positive records on the latest date in the data, on the day before, and the
     * percent increase from the day before (0 when the day before had none).
     */
    private static String statistics(String state) throws JSONException {
        JSONArray cases = data.getJSONArray("cases");
        LocalDate latest = LocalDate.MIN;
        for (int i = 0; i < cases.length(); i++) {
            LocalDate date = LocalDate.parse(cases.getJSONObject(i).getString("date"));
            latest = date.isAfter(latest) ? date : latest;
        }
        int today = 0, before = 0;
        for (int i = 0; i < cases.length(); i++) {
            JSONObject record = cases.getJSONObject(i);
            if (record.getString("state").equals(state) && record.getString("ctgry").equals(POSITIVE)) {
                LocalDate date = LocalDate.parse(record.getString("date"));
                today += date.equals(latest) ? 1 : 0;
                before += date.equals(latest.minusDays(1)) ? 1 : 0;
            }
        }
        long increase = before == 0 ? 0 : Math.round((today - before) * 100.0 / before);
        return new JSONArray().put(new JSONObject().put("todaycnt", String.valueOf(today))
                .put("previousdaycnt", String.valueOf(before)).put("perincrease", String.valueOf(increase))).toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
