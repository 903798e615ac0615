/*
 * Renders a Racun as fiscalization XML from the same template and in the same steps as
 * FiskalniRacunToStringStrategy, except that $NakDost$ is set to true. racunToString fills the
 * header and bill placeholders, then getPdv and getPpot insert the tax blocks in that order, and
 * the remaining tax and fee placeholders are cleared.
 */
package hr.taltalix.posm.persistence.data.domain.display;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.service.narudzba.porez.Porez;
import hr.taltalix.posm.persistence.db.util.Money;
import hr.taltalix.posm.persistence.db.util.ResourcesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefiskalniRacunToStringStrategy implements RacunToStringStrategy {
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    @Override
    public String racunToString(Racun r) {
        Preconditions.checkNotNull(r, "Račun je NULL.");
        String template = null;
        // If the template read fails, the stack trace is printed and the error is rethrown as an
        // unchecked exception by Throwables.propagate.
        try {
            template = getTemplate();
        } catch (IOException e) {
            e.printStackTrace();
            throw Throwables.propagate(e);
        }
        // Every occurrence of each placeholder is replaced, and a null bill field makes
        // String.replace throw NullPointerException. The bill date fills both $DatumVrijeme$ and
        // $DatVrijeme$, and the UUID is new on each call. Setting $NakDost$ to true is what
        // separates this output from the Fiskalni strategy's.
        return getPpot(getPdv(template.replace("$IdPoruke$", UUID.randomUUID().toString()) //NAPRAVI UUID ZA PORUKU
                .replace("$DatumVrijeme$", this.formatDate(r.getDatumRacuna())) //datum i vrijeme racuna
                .replace("$Oib$", r.getOibVlasnika()) //oib poreznog obveznika
                .replace("$USustPdv$", Boolean.TRUE.toString()) //u sustavu PDV-a je True
                .replace("$DatVrijeme$", formatDate(r.getDatumRacuna())) //datumracuna
                .replace("$OznSlijed$", "N") //oznaka slijednosti je N
                .replace("$BrOznRac$", r.getRedniBrojRacuna().toString()) //broj racuna
                .replace("$OznPosPr$", r.getOznakaPoslovnogProstora())
                .replace("$OznNapUr$", r.getSifraKase())
                .replace("$IznosUkupno$", r.getTotal().toPlainNumberString()) //iznos ukupno
                .replace("$NacinPlac$", r.getVrstaNaplate()) //nacin placanja
                .replace("$OibOper$", r.getOibKonobara()) //oib od operatera
                .replace("$ZastKod$", r.getZastitniKod()) //zastitni kod
                .replace("$NakDost$", Boolean.TRUE.toString()), r.getPdvPorezi()), r.getPpotPorezi())
                .replace("$OSTALI_POREZI$", "")
                .replace("$NAKNADA$", "");
    }

    //ako je lista prazna, iz racuna se mice PNP tag, inace se uvecava sa porezima koji postoje
    private String getPpot(String racun, List<Porez<Money>> ppotPorezi) {
        if (!ppotPorezi.isEmpty()) {
            int size = ppotPorezi.size();
            if (size > 0) {
                // The tax texts come from each Porez's toString, joined with no separator inside a
                // single <tns:Pnp> element that replaces every $PPOT$.
                StringBuilder sb = new StringBuilder();
                sb.append("<tns:Pnp>");
                for (Porez<Money> porez : ppotPorezi)
                    sb.append(porez.toString());
                sb.append("</tns:Pnp>");
                return racun.replace("$PPOT$", sb);
            } else {
                throw new IllegalStateException("Moraju postojati porezi na računu.");
            }
        } else {
            return racun.replace("$PPOT$", "");
        }
    }

    //dodaje PDV poreze, lista ne smije biti prazna
    private String getPdv(String racun, List<Porez<Money>> pdvPorezi) {
        int size = pdvPorezi.size();
        // With no PDV tax, IllegalStateException is thrown before the Pnp step runs, so the caller
        // gets no partial XML.
        if (size > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("<tns:Pdv>");
            for (Porez<Money> porez : pdvPorezi)
                sb.append(porez.toString());
            sb.append("</tns:Pdv>");
            return racun.replace("$PDV$", sb);
        } else {
            throw new IllegalStateException("Moraju postojati porezi na računu.");
        }
    }

	public String getTemplate() throws IOException {
        // The template is reread from the classpath on each call and decoded with the platform
        // default charset, and try-with-resources closes the stream.
        try (InputStream stream = ResourcesUtil.getStreamFromStringPath(getClass(), "/fiskalizacija_template/racun_template.xml")) {
            return IOUtils.toString(stream);
        }
    }

	public String formatDate(Date d) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe; a null
        // date still fails with the Preconditions message.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss");
        Preconditions.checkNotNull(d, "Date je NULL.");
        return format.format(d);
    }
}
