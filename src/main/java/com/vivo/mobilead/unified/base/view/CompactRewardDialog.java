package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.dialog.BaseAdDialog;

/**
 * The compact exit dialog of a rewarded video: take the reward through the ad, or leave.
 */
public class CompactRewardDialog extends BaseAdDialog<AdItem> {

    public CompactRewardDialog(Context context) {
        super(context);
        addButton("Get reward", 505);
        addButton("Leave", 504);
    }
}
