package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.dialog.BaseAdDialog;

/**
 * The exit dialog of a rewarded video: leave without the reward, go on watching, or open the ad.
 */
public class RewardDialog extends BaseAdDialog<AdItem> {

    public RewardDialog(Context context) {
        super(context);
        addButton("Close", 501);
        addButton("Continue", 502);
        addButton("Open", 503);
    }
}
