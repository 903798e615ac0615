/*
 * Checked exception carrying no state, so code that throws it must declare or catch it.
 */
package hr.taltalix.posm.persistence.data.service.narudzba.exception;

public class PostojecaNarudzbaException extends Exception {

}
