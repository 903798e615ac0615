/*
 * Gives the presenter the configuration screen's fields and buttons, so it can fill and wire them
 * without knowing the activity class.
 */
package hr.taltalix.posm.gui.main.konfiguracija;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public interface KonfiguracijaView {
    EditText getSifraKaseText();

    EditText getUsernameText();

    EditText getPasswordText();

    /**
     * Returns the field holding the server address that both saving and pinging read.
     */
    EditText getServer();

    EditText getLicenceIdText();

    TextView getAppVersionText();

    TextView getDbVersionText();

    Button getUpisSifreKaseButton();

    Button getTestPrinterButton();

    Button getTestEchoButton();

    Button getPingServerButton();

    Button getSpremiButton();

    Button getLicencirajButton();
}
