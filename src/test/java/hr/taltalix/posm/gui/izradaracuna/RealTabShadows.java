package hr.taltalix.posm.gui.izradaracuna;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shadows for @Config(shadows = ...) that let RacunTabsActivity run the framework's own TabActivity,
 * TabHost and TabSpec: Robolectric's default shadows of these never start a tab's activity. With
 * them the tab activities run inside the tab host's LocalActivityManager, as on a device.
 */
public final class RealTabShadows {

    private RealTabShadows() {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends TabChildActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /** As Activity.finish on a device: a tab's activity finishes through its parent, the tab host's activity. */
    @Implements(Activity.class)
    public static class TabChildActivity extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void finish() {
            Activity parent = ReflectionHelpers.getField(activity, "mParent");
            if (parent != null) {
                parent.finishFromChild(activity);
            } else {
                super.finish();
            }
        }
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** ActivityThread.startActivityNow asks the (absent) package manager whether this is an SDK-sandbox activity. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
