/*
 * Starts the app the way a launcher would and prints each screen. The intro screen is built from a
 * launcher intent and waited on until it finishes. Then the main screen is built from the intent
 * the intro started and waited on until its first dialog appears. For each screen it prints the
 * title, the posted web URL and any open dialog's title and message.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravitro.samak.minbakdanawa.AppTestBase;
import com.dravitro.samak.minbakdanawa.IntroActivity;
import com.dravitro.samak.minbakdanawa.MainActivity;
import com.dravitro.samak.minbakdanawa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as a phone's launcher would, against the stub server, and prints each screen. */
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        print(intro);
        // The intro screen finishes itself after starting the next screen. The intent it started
        // is then read back through its shadow.
        waitFor(() -> intro.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        // waitFor runs the main looper, so the network reply can be handled and a dialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        print(main);
    }

    private static void print(Activity activity) {
        TextView title = activity.findViewById(R.id.tv_title);
        WebView web = activity.findViewById(R.id.wb_clientView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        // An empty title is printed as "[logo]", since the start page uses the image title option
        // and shows no text.
        if (title != null) System.out.println("  title: " + (title.getText().length() > 0 ? title.getText() : "[logo]"));
        if (web != null) System.out.println("  page: " + shadowWeb(web).postedUrl);
        if (dialog != null && dialog.isShowing())
            System.out.println("  dialog: " + ((TextView) dialog.findViewById(R.id.title)).getText() + " / " + ((TextView) dialog.findViewById(R.id.message)).getText());
    }
}
