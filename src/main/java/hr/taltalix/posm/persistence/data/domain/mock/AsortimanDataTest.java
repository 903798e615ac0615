/*
 * Supplies assortment fixtures for tests, each built fresh through AsortimanBuilder with a name,
 * sifra, price, PDV and PPOT amount, plus shared mjesto troska and nacin potrosnje ids.
 * createAsortimanTest collects only the first three items; the other factories are called one by
 * one, for example by the bill fixtures. Amounts pass through Money.hrk(...).getAmount(), so the
 * builder receives the Money amount rather than a Money object.
 */
package hr.taltalix.posm.persistence.data.domain.mock;

import com.google.common.collect.Lists;

import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.AsortimanBuilder;
import hr.taltalix.posm.persistence.db.util.Money;

import java.util.List;

public class AsortimanDataTest {

    public static List<Asortiman> createAsortimanTest() {
        // The list holds pivo, kava and sok in that order, with ids 1, 2 and 3; every call builds
        // new objects, so a test's changes do not carry over to later calls.
        List<Asortiman> l = Lists.newArrayList();
        Asortiman pivo = getPivo();
        l.add(pivo);
        Asortiman kava = getKava();
        l.add(kava);
        Asortiman sok = getSok();
        l.add(sok);
        return l;
    }

    public static Asortiman getPivo(){
        // A fresh builder on each call keeps the fixtures from sharing builder state.
        AsortimanBuilder.AsortimanFieldsBuilder asortimanBuilder = AsortimanBuilder.create();
        Integer defaultId = 1;
        // Here defaultId, which is 1, also serves as the item id; the other factories set their id
        // literally and use defaultId only for mjestoTroskaId and nacinPotrosnjeId.
        return asortimanBuilder.setId(defaultId)
                .setNaziv("Pivo")
                .setSifra("001")
                .setPc(Money.hrk(13).getAmount())
                .setPdv(Money.hrk(23.0).getAmount())
                .setPpot(Money.hrk(3.0).getAmount())
                .setMjestoTroskaId(defaultId)
                .setNacinPotrosnjeId(defaultId)
                .create();
    }

    public static Asortiman getKava(){
        AsortimanBuilder.AsortimanFieldsBuilder asortimanBuilder = AsortimanBuilder.create();
        Integer defaultId = 1;
        return asortimanBuilder.setId(2)
                .setNaziv("Kava")
                .setSifra("002")
                .setPc(Money.hrk(7).getAmount())
                .setPdv(Money.hrk(22.0).getAmount())
                .setPpot(Money.hrk(1.0).getAmount())
                .setMjestoTroskaId(defaultId)
                .setNacinPotrosnjeId(defaultId)
                .create();
    }

    public static Asortiman getSok(){
        AsortimanBuilder.AsortimanFieldsBuilder asortimanBuilder = AsortimanBuilder.create();
        Integer defaultId = 1;
        // Sok has a zero ppot amount, like the VINO MALVAZIJA and PROBNI PROIZVOD fixtures; the
        // other six carry a non-zero one.
        return asortimanBuilder.setId(3)
                .setNaziv("Sok")
                .setSifra("003")
                .setPc(Money.hrk(10).getAmount())
                .setPdv(Money.hrk(22.0).getAmount())
                .setPpot(Money.hrk(0.0).getAmount())
                .setMjestoTroskaId(defaultId)
                .setNacinPotrosnjeId(defaultId)
                .create();
    }

    public static Asortiman getVinoMalvazija(){
        AsortimanBuilder.AsortimanFieldsBuilder asortimanBuilder = AsortimanBuilder.create();
        Integer defaultId = 1;
        // The bill fixtures in RacunDataTest and RacunNenaplaceniDataTest use this item together
        // with BLATINA BARRIQUE, so changing its price or taxes changes those bills.
        return asortimanBuilder.setId(4)
                .setNaziv("VINO MALVAZIJA")
                .setSifra("700005")
                .setPc(Money.hrk(12).getAmount())
                .setPdv(Money.hrk(25.0).getAmount())
                .setPpot(Money.hrk(0.0).getAmount())
                .setMjestoTroskaId(defaultId)
                .setNacinPotrosnjeId(defaultId)
                .create();
    }

    public static Asortiman getBlatinaBarrique(){
        AsortimanBuilder.AsortimanFieldsBuilder asortimanBuilder = AsortimanBuilder.create();
        Integer defaultId = 1;
        return asortimanBuilder.setId(5)
                .setNaziv("BLATINA BARRIQUE 0,7")
                .setSifra("705071")
                .setPc(Money.hrk(13).getAmount())
                .setPdv(Money.hrk(22.0).getAmount())
                .setPpot(Money.hrk(3.0).getAmount())
                .setMjestoTroskaId(defaultId)
                .setNacinPotrosnjeId(defaultId)
                .create();
    }

    public static Asortiman getAmaroRamazzoti(){
        AsortimanBuilder.AsortimanFieldsBuilder asortimanBuilder = AsortimanBuilder.create();
        Integer defaultId = 1;
        // This item has the highest price amount, 43, of all nine fixtures.
        return asortimanBuilder.setId(6)
                .setNaziv("AMARO RAMAZZOTTI 0,03")
                .setSifra("755047")
                .setPc(Money.hrk(43).getAmount())
                .setPdv(Money.hrk(22.0).getAmount())
                .setPpot(Money.hrk(3.0).getAmount())
                .setMjestoTroskaId(defaultId)
                .setNacinPotrosnjeId(defaultId)
                .create();
    }

    public static Asortiman getComibaLanceros(){
        AsortimanBuilder.AsortimanFieldsBuilder asortimanBuilder = AsortimanBuilder.create();
        Integer defaultId = 1;
        // Ids do not follow method order: this item has id 8 while getProbniProizvod has 7, and id
        // 9 belongs to the last factory.
        return asortimanBuilder.setId(8)
                .setNaziv("COMIBA LANCEROS")
                .setSifra("400079")
                .setPc(Money.hrk(14).getAmount())
                .setPdv(Money.hrk(25.0).getAmount())
                .setPpot(Money.hrk(3.0).getAmount())
                .setMjestoTroskaId(defaultId)
                .setNacinPotrosnjeId(defaultId)
                .create();
    }

    public static Asortiman getProbniProizvod(){
        AsortimanBuilder.AsortimanFieldsBuilder asortimanBuilder = AsortimanBuilder.create();
        Integer defaultId = 1;
        return asortimanBuilder.setId(7)
                .setNaziv("PROBNI PROIZVOD")
                .setSifra("4001254")
                .setPc(Money.hrk(22).getAmount())
                .setPdv(Money.hrk(23.0).getAmount())
                .setPpot(Money.hrk(0.0).getAmount())
                .setMjestoTroskaId(defaultId)
                .setNacinPotrosnjeId(defaultId)
                .create();
    }

    public static Asortiman getPivoOsijecko(){
        AsortimanBuilder.AsortimanFieldsBuilder asortimanBuilder = AsortimanBuilder.create();
        Integer defaultId = 1;
        // Ids 1 to 9 are each used exactly once across the factories, so fixtures can be combined
        // without id clashes.
        return asortimanBuilder.setId(9)
                .setNaziv("PIVO 0,5 TOČ")
                .setSifra("710006")
                .setPc(Money.hrk(12).getAmount())
                .setPdv(Money.hrk(13.0).getAmount())
                .setPpot(Money.hrk(3.0).getAmount())
                .setMjestoTroskaId(defaultId)
                .setNacinPotrosnjeId(defaultId)
                .create();
    }

}
