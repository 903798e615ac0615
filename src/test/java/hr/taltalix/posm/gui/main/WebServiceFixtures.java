package hr.taltalix.posm.gui.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import hr.taltalix.posm.TestFixtures;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.robolectric.shadows.ShadowAlertDialog;

import retrofit2.Retrofit;
import webservice.BackOfficeServer;

/**
 * The back-office stand-in for tests: a copy of its sample data (till 15) in a temporary folder,
 * the server on a free port, the app's settings pointed at it, and waiting for the app's popups.
 */
public final class WebServiceFixtures {

    public static final String SIFRA_KASE = "15";
    public static final String USER = "posm";
    public static final String PASSWORD = "tajna";

    private WebServiceFixtures() {
    }

    public static BackOfficeServer startServer(File folder) throws IOException {
        useAndroidRetrofit();
        Path izvor = Paths.get("stubs/webservice/data");
        try (Stream<Path> putanje = Files.walk(izvor)) {
            for (Path putanja : (Iterable<Path>) putanje::iterator) {
                Files.copy(putanja, folder.toPath().resolve(izvor.relativize(putanja).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return BackOfficeServer.start(0, folder, USER, PASSWORD);
    }

    /** The server settings as the configuration screen saves them, and the till code. */
    public static void configure(BackOfficeServer server) {
        PosPreferences posPreferences = TestFixtures.inject(PosPreferences.class);
        posPreferences.setServerUrl(server.getUrl());
        posPreferences.setUsername(USER);
        posPreferences.setPassword(PASSWORD);
        posPreferences.setSifraKase(SIFRA_KASE);
    }

    /** Idles the main looper until the latest popup shows the text, or gives up after ~10 s. */
    public static String awaitPopup(String poruka) {
        String zadnja = null;
        for (int i = 0; i < 400 && !poruka.equals(zadnja); i++) {
            TestFixtures.idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            zadnja = dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
            if (!poruka.equals(zadnja)) {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return zadnja;
    }

    /**
     * On a device Retrofit hands its callbacks to the main looper; it chooses that platform when
     * the VM is Dalvik, which Robolectric's JVM is not. Retrofit picks its platform once.
     */
    private static void useAndroidRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        assertNotNull("Retrofit was set up for the JVM before this helper ran",
                new Retrofit.Builder().baseUrl("http://127.0.0.1/").build().callbackExecutor());
    }
}
