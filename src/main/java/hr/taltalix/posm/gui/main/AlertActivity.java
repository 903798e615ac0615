/*
 * Declares a text alert and a generic notNullAlert that returns the type it takes.
 */
package hr.taltalix.posm.gui.main;

public interface AlertActivity {

	void alert(String text);

	<T> T notNullAlert(T object, String text);

}
