/*
 * Lets the presenter reach the password field and the load button without depending on the
 * activity class.
 */
package hr.taltalix.posm.gui.main.certifikat;

import android.widget.Button;
import android.widget.EditText;

public interface UcitavanjeCertifikataView {
    EditText getLozinkaEditTextField();
    Button getCertifikatButton();
}
