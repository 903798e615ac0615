/*
 * Contract for rendering a Racun as text; extending Serializable makes every implementation
 * serializable.
 */
package hr.taltalix.posm.persistence.data.domain.display;

import hr.taltalix.posm.persistence.data.domain.Racun;

import java.io.Serializable;

public interface RacunToStringStrategy extends Serializable {
    String racunToString(Racun r);
}
