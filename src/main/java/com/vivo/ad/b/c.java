/*
 * Builds and fills a two-line permission row. d() creates a title and a description TextView
 * stacked in a vertical LinearLayout with left and top padding. a() later writes the Permission
 * returned by c() into those views. d() must run before a(), because e and f are created only in
 * d().
 */
package com.vivo.ad.b;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DisplayUtil;

import core.common.base.util.text.AltStringDecoder;
import core.common.base.util.text.StringDecoder;

public class c extends a<Permission> {

    /**
     * Title line, created in d() at 15 dp.
     */
    private TextView e;
    /**
     * Description line, created in d() at 11 dp.
     */
    private TextView f;
    private LinearLayout d;

    public c(Context context) {
        super(context);
    }

    @Override
    public void a() {
        Permission permission = c();
        // When there is no Permission the views keep whatever text they already had.
        if (permission != null) {
            e.setText(permission.getTitle());
            f.setText(permission.getDescribe() + AltStringDecoder.decode(new byte[]{}, 166));
        }
    }

    @Override
    public View d() {
        // Without c no views are created, and null is returned to the caller.
        if (c == null) {
            return null;
        }

        e = new TextView(c);
        e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        e.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 31)));

        f = new TextView(c);
        f.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        f.setTextColor(Color.parseColor(AltStringDecoder.decode(new byte[]{}, 109)));

        d = new LinearLayout(c);
        d.setOrientation(LinearLayout.VERTICAL);
        d.addView(e);
        d.addView(f);

        int leftPadding = DisplayUtil.dp2px(c, 20f);
        int topPadding = DisplayUtil.dp2px(c, 10f);
        DisplayUtil.dp2px(c, 38.33f);
        DisplayUtil.dp2px(c, 23f);
        // Only the left (20 dp) and top (10 dp) edges are padded; the right and bottom are 0.
        d.setPadding(leftPadding, topPadding, 0, 0);
        return d;
    }
}
