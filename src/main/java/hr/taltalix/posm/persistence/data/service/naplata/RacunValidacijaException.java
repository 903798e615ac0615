/*
 * Unchecked error thrown when a bill fails a validator before or after charging.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

public class RacunValidacijaException extends RuntimeException {

    public RacunValidacijaException(final String message) {
        super(message);
    }
}
