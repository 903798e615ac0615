/*
 * Contract for assigning a bill its ordinal number, and for saving or updating a bill together
 * with its items, each returning a Boolean and possibly throwing SQLException.
 */
package hr.taltalix.posm.persistence.data.service;

import hr.taltalix.posm.persistence.data.domain.Racun;

import java.sql.SQLException;

public interface NaplataService {

    public void izracunajRedniBroj(Racun racun);

    public Boolean spremiRacunIStavke(Racun racun) throws SQLException;

    public Boolean updateRacunIStavke(Racun racun) throws SQLException;
}
