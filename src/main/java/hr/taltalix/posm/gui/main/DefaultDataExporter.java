/*
 * Builds semicolon-separated export text from paid receipts and passes it to the file system, one
 * file per receipt day. The no-argument exportData loads every receipt, groups the receipts by the
 * calendar day of their receipt date, and then writes each group. The Calendar overload asks the
 * service only for the receipts of one day. Both paths use getExportData, which writes one line
 * per item and throws on an empty group, an unpaid receipt or a receipt without items. All four
 * collaborators arrive through setters and must be injected before an export runs.
 */
package hr.taltalix.posm.gui.main;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.common.base.CharMatcher;
import com.google.common.base.Optional;
import com.google.inject.Inject;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.data.service.RacunService;
import hr.taltalix.posm.persistence.data.service.file.FileSystem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Lists.newArrayList;
import static com.google.common.collect.Maps.newHashMap;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;

public class DefaultDataExporter implements DataExporter {

    public static final String PATH_EXPORT_DATA = "/iii/podaci/";
    /**
     * Platform line separator that ends every export line; getExportData also searches for its
     * last occurrence to cut the tail.
     */
    public static final String NEW_LINE_CHARS = System.getProperty("line.separator");

    protected final Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    private FileSystem fileSystem;
    private RacunService racunService;

    private PosPreferences posPreferences;
    private Version version;

    @Inject
    public void setFileSystem(FileSystem fileSystem) {
        // Fails at injection time on null rather than later, in the middle of an export.
        this.fileSystem = checkNotNull(fileSystem);
    }

    @Inject
    public void setRacunService(RacunService racunService) {
        this.racunService = racunService;
    }

    @Inject
    public void setPosPreferences(PosPreferences posPreferences) {
        this.posPreferences = checkNotNull(posPreferences);
    }

    @Inject
    public void setVersion(Version version) {
        this.version = checkNotNull(version);
    }

    @Override
    public void exportData() {
        List<Racun> racuni = racunService.findAll();
        Map<Calendar, List<Racun>> racunMap = newHashMap();

        String sifraKase = posPreferences.getSifraKase();

        for (Racun racun : racuni) {
            Date datumRacuna = racun.getDatumRacuna();
            // A receipt without a date stops the whole export with a NullPointerException, and
            // since grouping finishes before any write, no file is written.
            checkNotNull(datumRacuna, "Ne postoji datum na računu.");
            logger.debug(String.format("Datum računa '%s' - račun '%s'", datumRacuna, racun));
            // Cutting the time to midnight makes every receipt of one day map to an equal Calendar
            // key, e.g. 14:35:10 and 09:02:00 on the same day both become 00:00:00.000 and share
            // one list.
            Calendar calendar = dateToCalendar(datumRacuna);
            // A new list receives the entries already stored for the day plus this receipt, and it
            // replaces the map entry, so the result is the same as appending.
            List<Racun> forDatum = newArrayList();
            if (racunMap.containsKey(calendar)) {
                forDatum.addAll(racunMap.get(calendar));
            }
            forDatum.add(racun);
            racunMap.put(calendar, forDatum);
        }

        // HashMap key order is unspecified, so the days are written in no fixed order, and an
        // exception for one day leaves the files of days already written in place.
        for (Calendar calendar : racunMap.keySet()) {
            Date date = calendar.getTime();
            logger.info(String.format("Kalendar prometa - %s", getFormatiraniDatum(date)));
            String exportData = getExportData(racunMap.get(calendar));
            // The date passed is the midnight value of the group's day.
            fileSystem.saveExportData(exportData, sifraKase, date);
        }
    }

    @Override
    public void exportData(Calendar calendar) {
        // An empty result for the day makes getExportData throw IllegalArgumentException, so no
        // file is saved for a day without receipts.
        String exportData = getExportData(racunService.findAllForDatum(calendar));
        String sifraKase = posPreferences.getSifraKase();
        // This date comes from the calendar exactly as passed in and, unlike the grouped export,
        // is not cut to midnight here.
        Date date = checkNotNull(calendar.getTime());

        fileSystem.saveExportData(exportData, sifraKase, date);
    }

    private Calendar dateToCalendar(Date date) {
        // Uses the default time zone and locale, the same ones the formatters below use.
        Calendar result = Calendar.getInstance();
        result.setTime(date);
        result.set(HOUR_OF_DAY, 0);
        result.set(MINUTE, 0);
        result.set(SECOND, 0);
        result.set(MILLISECOND, 0);
        return result;

    }

    /**
     * Every item line has 21 fields, each followed by ";": the receipt header fields, the item
     * amounts, the storno reference and the app version. Receipt fields repeat on every item line,
     * so a receipt with 3 items gives 3 lines that share the receipt columns.
     */
    private String getExportData(List<Racun> racuni) {
        checkNotNull(racuni, "Ne postoje računi.");
        // The non-empty check also ensures that at least one line separator is appended, which the
        // trimming at the end relies on.
        checkArgument(racuni.size() > 0, "Za izvoz podataka računi trebaju postojati na datum exporta.");
        StringBuilder result = new StringBuilder();

        for (Racun racun : racuni) {
            // A single unpaid receipt aborts the whole day with IllegalArgumentException, so no
            // partial text is returned.
            checkArgument(racun.getIsNaplacen(), "Svi računi nisu naplaćeni.");
            checkArgument(racun.getStavke().size() > 0, "Račun nema stavke.");

            for (Stavka stavka : racun.getStavke()) {
                result.append(racun.getSifraKase());
                result.append(";");
                result.append(racun.getRedniBrojRacuna());
                result.append(";");
                // The date is written as yyMMdd, e.g. 14 March 2024 becomes "240314".
                result.append(getFormatiraniDatum(racun.getDatumRacuna()));
                result.append(";");
                result.append(racun.getSifraKonobara());
                result.append(";");
                result.append(racun.getNacinPotrosnjeId());
                result.append(";");
                result.append(stavka.getMjestoTroskaId());
                result.append(";");
                result.append(racun.getSifraVrstePlacanja());
                result.append(";");
                result.append(racun.getJir());
                result.append(";");
                result.append(racun.getZastitniKod());
                result.append(";");
                // The time of the same receipt date is written as HHmmss, e.g. 14:35:10 becomes
                // "143510".
                result.append(pretvoriUVrijeme(racun.getDatumRacuna()));
                result.append(";");
                result.append(stavka.getProizvodSifra());
                result.append(";");
                result.append(stavka.getStopaPdv().toPlainNumberString());
                result.append(";");
                result.append(stavka.getStopaPpot().toPlainNumberString());
                result.append(";");
                result.append(stavka.getKolicina());
                result.append(";");
                result.append(stavka.getPc().toPlainNumberString());
                result.append(";");
                result.append(stavka.getIznosPdv().toPlainNumberString());
                result.append(";");
                result.append(stavka.getIznosPpot().toPlainNumberString());
                result.append(";");
                result.append(stavka.getIznos().toPlainNumberString());
                result.append(";");
                // A receipt with no storno reference still fills both columns, with -1 for the
                // number and -1 for the year.
                result.append(Optional.fromNullable(racun.getStornoRedniBrojRacuna()).or(-1L));
                result.append(";");
                result.append(Optional.fromNullable(racun.getStornoRacunGodina()).or(-1));
                result.append(";");
                // A null version name becomes "UNKNOWN". The name is trimmed and only ASCII
                // characters are kept, e.g. " 1.2 " becomes "1.2".
                String version = Optional.fromNullable(this.version.getVersionName()).or("UNKNOWN");
                result.append(CharMatcher.ascii().retainFrom(version.trim())).append(";");
                result.append(NEW_LINE_CHARS);
            }
        }
        // drops the final separator together with the trailing line break
        int lastLineIndex = result.lastIndexOf(NEW_LINE_CHARS) - 1;
        return result.substring(0, lastLineIndex);
    }

    private String pretvoriUVrijeme(Date datumRacuna) {
        // A new formatter is built on each call, so no formatter instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        return sdf.format(datumRacuna);
    }

    private String getFormatiraniDatum(Date datumRacuna) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        return sdf.format(datumRacuna);
    }

    @Override
    public void exportData(Context context, ProgressDialog progressDialog) throws Exception {

    }

    @Override
    public void exportData(Calendar calendar, Context context, ProgressDialog progressDialog) throws Exception {

    }
}
