package hr.taltalix.posm.gui.main.pocetniekran;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import hr.taltalix.posm.R;
import hr.taltalix.posm.TestFixtures;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        TestFixtures.reset();
    }

    @Test
    public void startScreenShowsItsButtons() {
        PocetniEkranActivity activity = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();
        Button izlaz = activity.findViewById(R.id.izlaz);
        assertEquals("Izlaz", izlaz.getText().toString());
    }
}
