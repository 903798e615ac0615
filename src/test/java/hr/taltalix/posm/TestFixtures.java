package hr.taltalix.posm;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import hr.taltalix.posm.fiscal.util.fileload.AndroidDemoFileService;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.domain.mock.AsortimanDataTest;
import hr.taltalix.posm.persistence.data.domain.mock.KonobariDataTest;
import hr.taltalix.posm.persistence.data.domain.mock.VlasnikDataTest;
import hr.taltalix.posm.persistence.data.domain.mock.VrstaPlacanjaDataTest;
import hr.taltalix.posm.persistence.data.service.DataLoaderService;
import hr.taltalix.posm.persistence.db.DefaultDatabaseHelper;
import hr.taltalix.posm.persistence.db.dao.DaoAsortiman;
import hr.taltalix.posm.persistence.db.dao.DaoKonobar;
import hr.taltalix.posm.persistence.db.dao.DaoVlasnik;
import hr.taltalix.posm.persistence.db.dao.DaoVrstaPlacanja;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.util.Calendar;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the app's own injector (PosmModule through roboguice_modules), master data stored
 * through the app's DAOs, and the reset between tests of what RoboGuice and ORMLite keep in statics.
 */
public final class TestFixtures {

    private TestFixtures() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T> T inject(Class<T> type) {
        return RoboGuice.getBaseApplicationInjector(app()).getInstance(type);
    }

    /** The owner, the waiters, the payment types (Gotovina fiscalised, Kartica not), the articles and this year's counter. */
    public static Vlasnik storeMasterData() {
        Vlasnik vlasnik = VlasnikDataTest.createVlasnikIII();
        inject(DaoVlasnik.class).create(vlasnik);
        for (Konobar konobar : KonobariDataTest.createTestKonobari()) {
            konobar.setNazivZaIspis(konobar.getNaziv());
            inject(DaoKonobar.class).create(konobar);
        }
        inject(DaoVrstaPlacanja.class).create(VrstaPlacanjaDataTest.getGotovina());
        // The mock data give both payment types the code 85, which the table keeps unique.
        inject(DaoVrstaPlacanja.class).create(VrstaPlacanja.createVrstaPlacanja("86", "Kartica", "K", "K", false, "-1", "1"));
        inject(DaoAsortiman.class).create(AsortimanDataTest.createAsortimanTest());
        inject(DataLoaderService.class).createBrojac(Calendar.getInstance().get(Calendar.YEAR));
        return vlasnik;
    }

    public static Konobar konobar() {
        return inject(DaoKonobar.class).queryForAll().get(0);
    }

    /** The shadow hands out one RFCOMM socket per device; what the app wrote to it waits in its sink. */
    public static byte[] sunmiWritten(BluetoothDevice printer) throws IOException {
        PipedInputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        byte[] written = new byte[sink.available()];
        sink.read(written);
        return written;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Call from @After: the next test gets a new injector, a new database and no certificate files
     * (the app fixes its external storage folder once per JVM).
     */
    public static void reset() {
        FileUtils.deleteQuietly(new File(AndroidDemoFileService.EXTERNAL_STORAGE_DIRECTORY, "iii"));
        OpenHelperManager.getHelper(app(), DefaultDatabaseHelper.class).close();
        OpenHelperManager.setHelper(null);
        RoboGuice.util.reset();
    }
}
