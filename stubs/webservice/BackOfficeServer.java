// Stand-in for the back-office REST web service (master data, bills, ping), written for this project from the app's Retrofit calls.
package webservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small back-office server on 127.0.0.1. Every request must carry the header p1 =
 * base64("user#password") and api_version 4.0 (else 401 / 400).
 * <ul>
 * <li>GET info/ping: 200.</li>
 * <li>GET posm/{sifraKase}/asortiman, kase, konobari, vlasnik, vrstePlacanja: the records of the
 * till's data files {@code <data>/<sifraKase>/asortiman.json, kasa.json, konobari.json,
 * vlasnik.json, vrstePlacanja.json} (JSON arrays, in the field names the app's Gson annotations
 * read) in the envelopes asortiman, kasa, konobari, vlasnik, vrste_placanja. kasa gets zadnji_rbr
 * and datum_zadnjeg_racuna of the latest bill held (0 and none without bills). An unknown till
 * code answers 404.</li>
 * <li>POST posm/{sifraKase}/racuni: an array of bills (rbr, datum yyyy-MM-ddT00:00, vrijeme HHmm,
 * kon_sifra and vpla_sifra of the till, stavke); stored once per year and number in
 * {@code <data>/<sifraKase>/racuni.json}, a bill sent again replaces the one held.</li>
 * </ul>
 * Run: {@code java -cp <classes>:<gson jar> webservice.BackOfficeServer <port> <data folder> <user> <password>}
 */
public class BackOfficeServer {

    public static final String API_VERSION = "4.0";

    private static final Pattern PUTANJA = Pattern.compile("/posm/([A-Za-z0-9_-]+)/(asortiman|kase|konobari|vlasnik|vrstePlacanja|racuni)");
    private static final Pattern DATUM = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T.*");
    private static final Pattern VRIJEME = Pattern.compile("\\d{4}");
    private static final Map<String, String> OMOTNICE = new HashMap<>();

    static {
        OMOTNICE.put("asortiman", "asortiman");
        OMOTNICE.put("kase", "kasa");
        OMOTNICE.put("konobari", "konobari");
        OMOTNICE.put("vlasnik", "vlasnik");
        OMOTNICE.put("vrstePlacanja", "vrste_placanja");
    }

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final File dataDir;
    private final String p1;
    private final HttpServer server;
    private final Map<String, LinkedHashMap<String, JsonObject>> racuni = new HashMap<>();

    private BackOfficeServer(int port, File dataDir, String user, String password) throws IOException {
        this.dataDir = dataDir;
        this.p1 = Base64.getEncoder().encodeToString((user + "#" + password).getBytes(StandardCharsets.UTF_8));
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port). */
    public static BackOfficeServer start(int port, File dataDir, String user, String password) throws IOException {
        BackOfficeServer backOffice = new BackOfficeServer(port, dataDir, user, password);
        backOffice.server.start();
        return backOffice;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 4) {
            System.err.println("Usage: BackOfficeServer <port> <data folder> <user> <password>");
            System.exit(2);
        }
        BackOfficeServer backOffice = start(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3]);
        System.out.println("Back-office stand-in on " + backOffice.getUrl() + " (data: " + args[1] + ")");
    }

    /** The URL for the app's SERVER setting, ending in '/'. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The bills held for the till, in the order they were first stored. */
    public synchronized List<JsonObject> getRacuni(String sifraKase) throws IOException {
        return new ArrayList<>(racuniKase(sifraKase).values());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String greska = provjeriZaglavlja(exchange);
            String path = exchange.getRequestURI().getPath();
            Matcher matcher = PUTANJA.matcher(path);
            if (greska != null) {
                posalji(exchange, greska.startsWith("Nepodržana") ? 400 : 401, greska);
            } else if (path.equals("/info/ping")) {
                posalji(exchange, 200, null);
            } else if (!matcher.matches()) {
                posalji(exchange, 404, "Nepoznata putanja " + path);
            } else if (!new File(dataDir, matcher.group(1)).isDirectory()) {
                posalji(exchange, 404, "Nepoznata šifra kase: " + matcher.group(1));
            } else if (matcher.group(2).equals("racuni") && exchange.getRequestMethod().equals("POST")) {
                primiRacune(exchange, matcher.group(1));
            } else if (!matcher.group(2).equals("racuni") && exchange.getRequestMethod().equals("GET")) {
                JsonObject omotnica = new JsonObject();
                omotnica.add(OMOTNICE.get(matcher.group(2)), maticniPodaci(matcher.group(1), matcher.group(2)));
                posalji(exchange, 200, gson.toJson(omotnica));
            } else {
                posalji(exchange, 405, "Nedozvoljena metoda " + exchange.getRequestMethod());
            }
        } catch (RuntimeException e) {
            posalji(exchange, 500, "Greška poslužitelja: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private String provjeriZaglavlja(HttpExchange exchange) {
        String verzija = exchange.getRequestHeaders().getFirst("api_version");
        if (!API_VERSION.equals(verzija)) {
            return "Nepodržana verzija API-ja: " + verzija;
        }
        if (!p1.equals(exchange.getRequestHeaders().getFirst("p1"))) {
            return "Neispravno korisničko ime ili lozinka.";
        }
        return null;
    }

    private JsonArray maticniPodaci(String sifraKase, String vrsta) throws IOException {
        JsonArray zapisi = citaj(new File(new File(dataDir, sifraKase), (vrsta.equals("kase") ? "kasa" : vrsta) + ".json"));
        if (vrsta.equals("kase")) {
            JsonObject zadnji = zadnjiRacun(racuniKase(sifraKase).values());
            for (JsonElement kasa : zapisi) {
                kasa.getAsJsonObject().addProperty("zadnji_rbr", zadnji == null ? 0 : zadnji.get("rbr").getAsInt());
                if (zadnji != null) {
                    LocalDateTime vrijeme = vrijemeRacuna(zadnji);
                    kasa.getAsJsonObject().addProperty("datum_zadnjeg_racuna",
                            vrijeme.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                }
            }
        }
        return zapisi;
    }

    private static JsonObject zadnjiRacun(Iterable<JsonObject> racuniKase) {
        JsonObject zadnji = null;
        for (JsonObject racun : racuniKase) {
            int usporedba = zadnji == null ? 1 : vrijemeRacuna(racun).compareTo(vrijemeRacuna(zadnji));
            if (usporedba > 0 || usporedba == 0 && racun.get("rbr").getAsLong() > zadnji.get("rbr").getAsLong()) {
                zadnji = racun;
            }
        }
        return zadnji;
    }

    private static LocalDateTime vrijemeRacuna(JsonObject racun) {
        String vrijeme = racun.get("vrijeme").getAsString();
        return LocalDateTime.parse(racun.get("datum").getAsString().substring(0, 10) + "T"
                + vrijeme.substring(0, 2) + ":" + vrijeme.substring(2) + ":00");
    }

    private void primiRacune(HttpExchange exchange, String sifraKase) throws IOException {
        JsonElement tijelo;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            tijelo = JsonParser.parseReader(reader);
        } catch (RuntimeException e) {
            posalji(exchange, 400, "Neispravan JSON: " + e.getMessage());
            return;
        }
        if (!tijelo.isJsonArray()) {
            posalji(exchange, 400, "Očekuje se lista računa.");
            return;
        }
        List<String> konobari = sifre(sifraKase, "konobari", "kon_sifra");
        List<String> vrstePlacanja = sifre(sifraKase, "vrstePlacanja", "vpla_sifra");
        for (JsonElement element : tijelo.getAsJsonArray()) {
            String greska = provjeriRacun(element, konobari, vrstePlacanja);
            if (greska != null) {
                posalji(exchange, 400, greska);
                return;
            }
        }
        LinkedHashMap<String, JsonObject> racuniKase = racuniKase(sifraKase);
        for (JsonElement element : tijelo.getAsJsonArray()) {
            JsonObject racun = element.getAsJsonObject();
            racuniKase.put(kljuc(racun), racun);
        }
        JsonArray sviRacuni = new JsonArray();
        racuniKase.values().forEach(sviRacuni::add);
        Files.write(new File(new File(dataDir, sifraKase), "racuni.json").toPath(), gson.toJson(sviRacuni).getBytes(StandardCharsets.UTF_8));
        posalji(exchange, 201, null);
    }

    private static String provjeriRacun(JsonElement element, List<String> konobari, List<String> vrstePlacanja) {
        if (!element.isJsonObject()) {
            return "Račun nije objekt: " + element;
        }
        JsonObject racun = element.getAsJsonObject();
        String rbr = tekst(racun, "rbr");
        if (rbr == null || !rbr.matches("\\d+")) {
            return "Neispravan rbr računa: " + rbr;
        }
        if (tekst(racun, "datum") == null || !DATUM.matcher(tekst(racun, "datum")).matches()
                || tekst(racun, "vrijeme") == null || !VRIJEME.matcher(tekst(racun, "vrijeme")).matches()) {
            return "Račun " + rbr + ": neispravan datum ili vrijeme.";
        }
        if (!konobari.contains(tekst(racun, "kon_sifra"))) {
            return "Račun " + rbr + ": nepoznat konobar " + tekst(racun, "kon_sifra");
        }
        if (!vrstePlacanja.contains(tekst(racun, "vpla_sifra"))) {
            return "Račun " + rbr + ": nepoznata vrsta plaćanja " + tekst(racun, "vpla_sifra");
        }
        if (!racun.has("stavke") || !racun.get("stavke").isJsonArray() || racun.getAsJsonArray("stavke").size() == 0) {
            return "Račun " + rbr + ": nema stavaka.";
        }
        return null;
    }

    private static String tekst(JsonObject objekt, String polje) {
        JsonElement vrijednost = objekt.get(polje);
        return vrijednost == null || vrijednost.isJsonNull() ? null : vrijednost.getAsString();
    }

    private List<String> sifre(String sifraKase, String vrsta, String polje) throws IOException {
        List<String> sifre = new ArrayList<>();
        for (JsonElement zapis : maticniPodaci(sifraKase, vrsta)) {
            sifre.add(tekst(zapis.getAsJsonObject(), polje));
        }
        return sifre;
    }

    private LinkedHashMap<String, JsonObject> racuniKase(String sifraKase) throws IOException {
        if (!racuni.containsKey(sifraKase)) {
            LinkedHashMap<String, JsonObject> procitani = new LinkedHashMap<>();
            File datoteka = new File(new File(dataDir, sifraKase), "racuni.json");
            if (datoteka.isFile()) {
                for (JsonElement element : citaj(datoteka)) {
                    JsonObject racun = element.getAsJsonObject();
                    procitani.put(kljuc(racun), racun);
                }
            }
            racuni.put(sifraKase, procitani);
        }
        return racuni.get(sifraKase);
    }

    /** A bill is the same bill when its year and number are. */
    private static String kljuc(JsonObject racun) {
        return racun.get("datum").getAsString().substring(0, 4) + "/" + racun.get("rbr").getAsLong();
    }

    private static JsonArray citaj(File datoteka) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(datoteka.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private static void posalji(HttpExchange exchange, int status, String tijelo) throws IOException {
        byte[] bytes = tijelo == null ? new byte[0] : tijelo.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", tijelo != null && tijelo.startsWith("{")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
