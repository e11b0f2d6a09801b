/*
 * Opens PromptDialog through PageHostActivity with a message parameter and checks the dialog it
 * shows. It checks the message text, that back leaves the page open, and that the positive button
 * finishes the page.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.vivo.unionsdk.ui.PageHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

// A plain Application: the game's own would fill the app holder for the tests that follow.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    // The message comes under a hidden key, so the page's parameters carry it under "".
    @Test
    public void showsTheMessageAndClosesOnOk() {
        HashMap<String, String> params = new HashMap<>();
        params.put("", "Order is being checked");
        // createIntent names the dialog class to host and carries the parameters into the page.
        Intent intent = PageHostActivity.createIntent(RuntimeEnvironment.getApplication(), PromptDialog.class.getName(), params);
        // setup runs the page through create, start and resume, after which the latest dialog is
        // expected to be a MessageDialog.
        ActivityController<PageHostActivity> controller = Robolectric.buildActivity(PageHostActivity.class, intent).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromptDialog.MessageDialog);
        PromptDialog.MessageDialog message = (PromptDialog.MessageDialog) dialog;
        assertEquals("Order is being checked", ((TextView) message.getMessageView()).getText().toString());

        // Back on the host page leaves it open, so the prompt is dismissed only through its
        // button.
        controller.get().onBackPressed();
        assertTrue(!controller.get().isFinishing());
        // The positive button is the step that finishes the host page.
        message.contentLayout.getPositiveButton().performClick();
        assertTrue(controller.get().isFinishing());
    }
}
