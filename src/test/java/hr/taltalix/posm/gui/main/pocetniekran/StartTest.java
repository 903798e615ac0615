/*
 * Starts the app as a launcher would: it asks the package manager which activity answers the main
 * launcher intent and builds that class. The test then checks it is the start screen, that the
 * injector gives the default printer service and that the screen holds seven buttons, and it
 * writes a PNG of the screen. A second test checks that the exit button finishes the activity.
 */
package hr.taltalix.posm.gui.main.pocetniekran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import hr.taltalix.posm.R;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.gui.util.DefaultPrinterService;
import hr.taltalix.posm.gui.util.PrinterService;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher that the manifest names, with the injector from PosmModule. Running this
 * class writes a screenshot of the start screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @After
    public void tearDown() {
        TestFixtures.reset();
    }

    @Test
    public void launcherShowsStartScreenWithItsSevenButtons() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(TestFixtures.app().getPackageName());
        // Resolution goes through the manifest of the package under test, so changing the launcher
        // activity there changes what is built here.
        ResolveInfo launcher = TestFixtures.app().getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

        assertTrue(activity instanceof PocetniEkranActivity);
        assertTrue(TestFixtures.inject(PrinterService.class) instanceof DefaultPrinterService);
        List<String> buttons = new ArrayList<>();
        // Walks the whole window from the decor view, so buttons in any nested layout are counted.
        collectButtons(activity.getWindow().getDecorView(), buttons);
        assertEquals(7, buttons.size());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size after setup; native graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist relative to the working directory, otherwise
        // FileOutputStream throws FileNotFoundException.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void izlazClosesTheApp() {
        PocetniEkranActivity activity = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();
        activity.findViewById(R.id.izlaz).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void collectButtons(View view, List<String> buttons) {
        // Depth-first in layout order: a Button records its text and is not searched further, any
        // other ViewGroup is descended into, and other views are ignored.
        if (view instanceof Button) {
            buttons.add(((Button) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
