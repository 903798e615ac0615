/*
 * Builds a View.OnClickListener from an Executor and creates RadioButton widgets for callers.
 */
package hr.taltalix.posm.gui.main;

import android.view.View;
import android.widget.RadioButton;

import hr.taltalix.posm.fiscal.util.Executor;

public interface UiComponentsFactory {

    View.OnClickListener createOnClickListener(Executor executor);

    RadioButton createRadioButton();
}
