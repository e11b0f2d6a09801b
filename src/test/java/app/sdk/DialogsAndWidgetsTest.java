/*
 * Exercises four pieces of UI and config code against one activity that Robolectric builds and
 * resumes. InputDialog shows a toast for an empty entry and passes typed text to its submit
 * listener. ConfirmDialog sends its two buttons to an AccountListener, and only one of them closes
 * it. AutoSizeTextView keeps its text size within the bounds set by its attributes, MirrorTextView
 * copies its text into a target view, and XmlItemLoader turns an XML file from the files folder
 * into a property map. The calls list collects listener output in order for the dialog tests.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;
import com.widget.MirrorTextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account.listener.AccountListener;
import app.hook.signing.ConfirmDialog;
import app.pay.order.XmlItemLoader;
import autosize.AutoSizeTextView;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndWidgetsTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets a fresh
     * activity and an empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /**
     * The dialog's onClick is called directly with a bare View carrying just the id, so the dialog
     * acts on the id alone.
     */
    private View view(int id) {
        View view = new View(activity);
        view.setId(id);
        return view;
    }

    @Test
    public void inputDialogToastsOnAnEmptyEntryAndSubmitsText() {
        InputDialog dialog = new InputDialog(activity, R.style.pws);
        // the inflater's service name is hidden, so onCreate can't build the views: the test gives the entry field
        dialog.inputField = new EditText(activity);
        dialog.setSubmitListener(new InputDialog.SubmitListener() {
            @Override
            public void onSubmit(String policyId) {
                calls.add(policyId);
            }
        });
        // The field is still empty, so the click shows one toast and submits nothing.
        dialog.onClick(view(R.id.ujn));
        assertEquals(1, ShadowToast.shownToastCount());
        dialog.inputField.setText("A-1024");
        // With text entered, the same click submits "A-1024". The toast count stays at 1, so no
        // second toast is shown.
        dialog.onClick(view(R.id.ujn));
        assertEquals("[A-1024]", calls.toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void confirmDialogButtonsReachTheirListener() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setListener(new AccountListener() {
            @Override
            public void clear() {
                calls.add("clear");
            }

            @Override
            public void release() {
                calls.add("release");
            }
        });
        dialog.show();
        // The dfy button calls release() and leaves the dialog showing. The d89 button then calls
        // clear() and dismisses it, which gives the order "[release, clear]".
        dialog.findViewById(R.id.dfy).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.d89).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[release, clear]", calls.toString());
    }

    @Test
    public void textViewsSizeAndMirrorTheirText() {
        // Attribute values are 4px, 30px and 12px. The assertions below show 30 acting as the
        // ceiling (40px comes back as 30px) and 12 as the floor (5px comes back as 12px).
        AutoSizeTextView view = new AutoSizeTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.b81, "4px").addAttribute(R.attr.bzw, "30px").addAttribute(R.attr.zym, "12px").build());
        view.setText("Level 7");
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        // An exact width of 104px gives an availableWidth of 100, which is 4 less than the
        // measured width.
        view.measure(View.MeasureSpec.makeMeasureSpec(104, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        assertEquals(100, view.availableWidth);
        Canvas canvas = new Canvas(Bitmap.createBitmap(104, 50, Bitmap.Config.ARGB_8888));
        // The size is read only after draw, which is where the clamped value is checked.
        view.draw(canvas);
        assertEquals(30f, view.getTextSize(), 0f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5);
        view.draw(canvas);
        assertEquals(12f, view.getTextSize(), 0f);

        TextView target = new TextView(activity);
        // The mirror writes into the TextView it was built with. The test measures it once before
        // reading the target's text.
        MirrorTextView mirror = new MirrorTextView(activity, target);
        mirror.setText("Level 7");
        mirror.measure(0, 0);
        assertEquals("Level 7", target.getText().toString());
    }

    @Test
    public void xmlItemLoaderReadsTheFilesDirCopy() throws Exception {
        // Mode 0 is MODE_PRIVATE, so the file lands in the app's own files folder, where load() is
        // given just its name. Each child element of the root becomes a key in properties holding
        // its text.
        FileOutputStream out = activity.openFileOutput("pay.xml", 0);
        out.write("<config><channel>7</channel><mode>full</mode></config>".getBytes());
        out.close();
        XmlItemLoader loader = new XmlItemLoader();
        loader.load(activity, "pay.xml");
        assertEquals("7", loader.properties.get("channel"));
        assertEquals("full", loader.properties.get("mode"));
    }
}
