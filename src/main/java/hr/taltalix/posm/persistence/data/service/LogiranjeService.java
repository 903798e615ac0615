/*
 * Contract for signing a waiter in by password, signing out the active waiter, and listing all
 * waiters or the one signed in now.
 */
package hr.taltalix.posm.persistence.data.service;

import hr.taltalix.posm.persistence.data.domain.Konobar;

import java.util.List;

public interface LogiranjeService {

    boolean prijavaKonobara(String passwd);

    void odjavaAktivnogKonobara();

    List<Konobar> findAllKonobari();

    Konobar getTrenutnoLogiraniKonobar();
    
}
