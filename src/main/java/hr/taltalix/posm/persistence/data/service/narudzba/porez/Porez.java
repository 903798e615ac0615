/*
 * Typed tax contract exposing rate, base, amount and name, plus the two name constants the shown
 * implementations return.
 */
package hr.taltalix.posm.persistence.data.service.narudzba.porez;

public interface Porez<T> extends StornoPorez
{
    String PDV = "PDV";
    String PPOT = "PPOT";

    public T getStopa();
    public T getOsnovica();
    public T getIznos();
    public String getNaziv();
}
