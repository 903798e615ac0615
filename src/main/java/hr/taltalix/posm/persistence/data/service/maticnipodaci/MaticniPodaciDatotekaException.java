package hr.taltalix.posm.persistence.data.service.maticnipodaci;

/**
 * Baca se pri pogrešci čitanja jednog od csv fileova.
 * 
 */
public class MaticniPodaciDatotekaException extends RuntimeException {

	/**
	 * The argument is appended to the message as given.
	 */
	public MaticniPodaciDatotekaException(String extension) {
		super("Greška! Nije moguće pročitati datoteku. " + extension);
	}
}
