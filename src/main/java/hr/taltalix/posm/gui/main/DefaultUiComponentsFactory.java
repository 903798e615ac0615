/*
 * Creates Android widgets and click listeners bound to the injected Context, so callers obtain
 * views without building them directly. The click listener ignores the clicked view and only runs
 * the given executor.
 */
package hr.taltalix.posm.gui.main;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.google.inject.Inject;

import hr.taltalix.posm.fiscal.util.Executor;

public class DefaultUiComponentsFactory implements UiComponentsFactory {

    private final Context context;

    @Inject
    public DefaultUiComponentsFactory(Context context) {
        this.context = context;
    }

    @Override
    public RadioButton createRadioButton() {
        // A new RadioButton is created on each call, using the injected context.
        return new RadioButton(context);
    }

    @Override
    public View.OnClickListener createOnClickListener(final Executor executor) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executor.execute();
            }
        };
    }
}
