package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ex.wtdr.vivo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account.listener.AccountListener;
import app.hook.signing.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static View button(Activity activity, int id) {
        View view = new View(activity);
        view.setId(id);
        return view;
    }

    @Test
    public void inputDialogToastsOnAnEmptyEntryAndSubmitsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputDialog dialog = new InputDialog(activity, R.style.pws);
        // the inflater's service name is hidden, so onCreate can't build the views: the test gives the entry field
        dialog.inputField = new EditText(activity);
        final List<String> submitted = new ArrayList<>();
        dialog.setSubmitListener(new InputDialog.SubmitListener() {
            @Override
            public void onSubmit(String policyId) {
                submitted.add(policyId);
            }
        });

        dialog.onClick(button(activity, R.id.ujn));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(submitted.isEmpty());

        dialog.inputField.setText("A-1024");
        dialog.onClick(button(activity, R.id.ujn));
        assertEquals("A-1024", submitted.get(0));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void confirmDialogButtonsReachTheirListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        final List<String> calls = new ArrayList<>();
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

        dialog.findViewById(R.id.dfy).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.d89).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[release, clear]", calls.toString());
    }
}
