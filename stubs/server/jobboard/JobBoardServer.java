package jobboard;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the job-board server, which can't be had: answers the app's calls from
 * jobboard.json. It listens on 127.0.0.1 at a free port and points the JVM's proxy setting at
 * itself, so the app's http://mobile.jobboard.example/... and http://api.jobboard.example/...
 * URLs reach it as written; both hosts are answered alike.
 *
 * GET /api/v1/job[/]?page=N[&title=T][&category=C][&location=L]  jobs whose title holds T (any
 *     case), of category C, in location L, PAGE_SIZE a page; an empty array past the last page
 * GET /api/v1/job/ID                  one job's detail, 404 for an unknown id
 * GET /api/v1/company                 the companies with their job totals
 * GET /api/v1/company/ID              {"name", "logo_url", "jobs": [...]}, 404 for an unknown id
 * GET /api/v1/category                the categories with their job totals
 * GET /api/v1/location                the locations
 * Anything else, Fresco's logo requests among them, is answered 404.
 */
public class JobBoardServer {
    public static final int PAGE_SIZE = 5;

    private final JsonObject data;
    private final HttpServer server;

    private JobBoardServer() throws IOException {
        data = new Gson().fromJson(new InputStreamReader(
                JobBoardServer.class.getResourceAsStream("/jobboard.json"), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server and sends the JVM's HTTP traffic to it.
     */
    public static JobBoardServer start() throws IOException {
        JobBoardServer stub = new JobBoardServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String[] path = uri.getPath().replaceAll("/+$", "").split("/");
        Map<String, String> query = query(uri.getRawQuery());
        JsonElement body = null;
        if (path.length >= 4 && path[1].equals("api") && path[2].equals("v1")) {
            String id = path.length > 4 ? path[4] : null;
            switch (path[3]) {
                case "job":
                    body = id == null ? jobs(query) : detail(id);
                    break;
                case "company":
                    body = id == null ? withTotals("companies", "id_company") : company(id);
                    break;
                case "category":
                    body = id == null ? withTotals("categories", "id_category") : null;
                    break;
                case "location":
                    body = id == null ? data.get("locations") : null;
                    break;
            }
        }
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    private static String text(JsonElement object, String field) {
        return object.getAsJsonObject().get(field).getAsString();
    }

    private JsonObject find(String list, String field, String id) {
        for (JsonElement element : array(list)) {
            if (text(element, field).equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The named fields of a job, with its company's name and logo and its location names.
     */
    private JsonObject describe(JsonObject job, String... fields) {
        JsonObject result = new JsonObject();
        for (String field : fields) {
            result.add(field, job.get(field));
        }
        JsonObject company = find("companies", "id_company", text(job, "id_company"));
        result.add("company_name", company.get("name"));
        result.add("company_logo", company.get("logo_url"));
        JsonArray locations = new JsonArray();
        for (JsonElement id : job.getAsJsonArray("id_locations")) {
            locations.add(text(find("locations", "id_location", id.getAsString()), "name"));
        }
        result.add("locations", locations);
        return result;
    }

    private JsonArray jobs(Map<String, String> query) {
        String title = query.getOrDefault("title", "").toLowerCase();
        String category = query.getOrDefault("category", "");
        String location = query.getOrDefault("location", "");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray matches = new JsonArray();
        for (JsonElement element : array("jobs")) {
            JsonObject job = element.getAsJsonObject();
            if (text(job, "title").toLowerCase().contains(title)
                    && (category.isEmpty() || text(job, "id_category").equals(category))
                    && (location.isEmpty() || job.getAsJsonArray("id_locations").contains(new JsonPrimitive(location)))) {
                matches.add(job);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < matches.size() && i < page * PAGE_SIZE; i++) {
            result.add(describe(matches.get(i).getAsJsonObject(), "id_jobs", "title", "order_package_name",
                    "order_package_color", "total_view"));
        }
        return result;
    }

    private JsonObject detail(String id) {
        JsonObject job = find("jobs", "id_jobs", id);
        if (job == null) {
            return null;
        }
        JsonObject detail = describe(job, "id_jobs", "title", "types", "summary_of_position", "main_duties",
                "requirement", "how_to_apply", "post_date", "deadline", "latitude", "longitude", "contact_email");
        detail.add("count_view", job.get("total_view"));
        return detail;
    }

    /**
     * The entries of a list, each with the number of jobs that name its id, as a string.
     */
    private JsonArray withTotals(String list, String idField) {
        JsonArray result = new JsonArray();
        for (JsonElement element : array(list)) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            int total = 0;
            for (JsonElement job : array("jobs")) {
                if (text(job, idField).equals(text(entry, idField))) {
                    total++;
                }
            }
            entry.addProperty("job_total", String.valueOf(total));
            result.add(entry);
        }
        return result;
    }

    private JsonObject company(String id) {
        JsonObject company = find("companies", "id_company", id);
        if (company == null) {
            return null;
        }
        JsonArray jobs = new JsonArray();
        for (JsonElement element : array("jobs")) {
            if (text(element, "id_company").equals(id)) {
                JsonObject job = new JsonObject();
                for (String field : new String[]{"id_jobs", "title", "order_package_name", "total_view"}) {
                    job.add(field, element.getAsJsonObject().get(field));
                }
                jobs.add(job);
            }
        }
        JsonObject result = new JsonObject();
        result.add("name", company.get("name"));
        result.add("logo_url", company.get("logo_url"));
        result.add("jobs", jobs);
        return result;
    }
}
