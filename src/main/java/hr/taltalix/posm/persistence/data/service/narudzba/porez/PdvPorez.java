/*
 * PDV tax entry whose reversal forces both base and amount negative.
 */
package hr.taltalix.posm.persistence.data.service.narudzba.porez;

import hr.taltalix.posm.persistence.db.util.Money;

public class PdvPorez extends AbstractPorez<Money>
{
    PdvPorez(Money stopa, Money osnovica, Money iznos)
    {
        super(stopa, osnovica, iznos);
    }

    @Override
    public void storno()
    {
        // Taking abs before negate makes the result negative whatever the sign was, so 10.00 and
        // -10.00 both become -10.00 and a second storno changes nothing.
        this.osnovica = this.osnovica.abs().negate();
        this.iznos = this.iznos.abs().negate();
    }

    public String getNaziv()
    {
        return PDV;
    }
}
