/*
 * Unchecked exception with no fields or message; only its type carries meaning.
 */
package hr.taltalix.posm.persistence.data.service.narudzba.exception;

public class PotrebnaNaplataRacunaException extends RuntimeException {

}
