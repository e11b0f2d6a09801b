package app.ui.widget.action;

import app.model.holder.Profile;
import app.model.holder.Settings2;

public interface TaskDialogListener {
    void onDialogAction(Settings2 settings, Profile profile);
}
