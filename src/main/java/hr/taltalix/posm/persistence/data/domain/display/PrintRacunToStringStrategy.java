/*
 * Meets the strategy contract by rejecting a null bill and otherwise always returning an empty
 * string.
 */
package hr.taltalix.posm.persistence.data.domain.display;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.Racun;

public class PrintRacunToStringStrategy  implements RacunToStringStrategy {
    @Override
    public String racunToString(Racun r) {
        Preconditions.checkNotNull(r, "Račun je NULL.");
        return "";
    }
}
