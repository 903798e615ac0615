/*
 * Contract for reversing a tax entry in place, with no return value.
 */
package hr.taltalix.posm.persistence.data.service.narudzba.porez;

public interface StornoPorez
{
    public void storno();
}
