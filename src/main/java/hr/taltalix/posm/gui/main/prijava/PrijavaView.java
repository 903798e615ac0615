/*
 * The login presenter needs the activity for two things only: its password field and its login
 * button.
 */
package hr.taltalix.posm.gui.main.prijava;

import android.widget.Button;
import android.widget.EditText;

public interface PrijavaView {

    EditText getLozinkaEditTextField();

    Button getButtonPrijava();
}
