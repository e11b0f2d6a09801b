/*
 * A dialog that shows a fixed layout and can be closed only through one view inside it. Back
 * presses and outside touches are disabled, so that view's click handler is the sole way out.
 */
package app.promo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ex.wtdr.vivo.R;
import com.thirdparty.SdkBridge;

import base.common.util.crypto.strings.StringDecoder;
import base.common.util.crypto.strings.StringDecoder3;
import base.sdk.core.api.tools.CacheStore;

public class PromoDialog extends Dialog {

    public PromoDialog(Context context, int themeResId) {
        super(context, themeResId);

        initView();
    }

    public void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.q02,null);
        View view1 =  view.findViewById(R.id.pha);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click stores true under fixed keys and sends a report, both before the
                // dialog is dismissed.
                CacheStore.putBoolean3(StringDecoder.decode(new byte[]{}, 46),StringDecoder3.decode(new byte[]{}, 74),true);
                SdkBridge.report(StringDecoder.decode(new byte[]{}, 229));
                PromoDialog.this.dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

}
