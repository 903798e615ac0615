/*
 * View contract for the charging screen: it exposes the payment-type group and the charge button,
 * and it can close itself.
 */
package hr.taltalix.posm.gui.izradaracuna.naplataracuna;

import android.widget.Button;
import android.widget.RadioGroup;

import hr.taltalix.posm.gui.main.FinishableActivity;

public interface NaplataView extends FinishableActivity {

    RadioGroup getVrstaNaplateGroupRadioButton();

    Button getNaplataButton();
}
