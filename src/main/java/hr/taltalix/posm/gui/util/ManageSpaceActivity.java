package hr.taltalix.posm.gui.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Dummy class for creating MANAGE SPACE option in Android Settings application.
 */
public class ManageSpaceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Finishing straight away in onCreate means nothing is ever shown on screen.
        super.onCreate(savedInstanceState);
        finish();
    }

}
