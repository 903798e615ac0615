/*
 * Builds and starts Android intents against the injected Context. createIntentParametrized
 * flattens a list of key-value maps into intent extras, and goToActivity creates and starts an
 * intent in one step.
 */
package hr.taltalix.posm.gui.main;

import android.content.Context;
import android.content.Intent;

import com.google.inject.Inject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class IntentFactory {

    private final Context context;

    @Inject
    public IntentFactory(Context context) {
        this.context = context;
    }

    public Intent createIntent(Class intentClass) {
        return new Intent(this.context, intentClass);
    }

    public void startActivityFromIntent(Intent intent) {
        this.context.startActivity(intent);
    }

    public <T extends Serializable> Intent createIntentParametrized(Class intentClass, List<Map<String, T>> params) {
        Intent intent = createIntent(intentClass);
        // Maps are read in list order, so a key repeated in a later map overwrites the earlier
        // extra, e.g. [{"id":1},{"id":2}] leaves id 2.
        for (Map<String, T> param : params) {
            for (String key : param.keySet()) {
                intent.putExtra(key, param.get(key));
            }
        }
        return intent;
    }

    public void goToActivity(Class toActivity) {
        // No flags are added; Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an
        // Activity.
        Intent intent = new Intent(context, toActivity);
        context.startActivity(intent);
    }
}
