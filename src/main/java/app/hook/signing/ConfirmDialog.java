package app.hook.signing;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.account.listener.AccountListener;

import com.ex.wtdr.vivo.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public AccountListener listener;

    public ConfirmDialog(Context context) {
        this(context, R.style.pws);
    }

    public ConfirmDialog(Context context, int i) {
        super(context, i);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.jg8);
        findViewById(R.id.dfy).setOnClickListener(this);
        findViewById(R.id.d89).setOnClickListener(this);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void onBackPressed() {
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.dfy) {
            AccountListener adLoadListener = this.listener;
            if (adLoadListener != null) {
                adLoadListener.release();
            }
        } else if (view.getId() == R.id.d89) {
            AccountListener adLoadListener2 = this.listener;
            if (adLoadListener2 != null) {
                adLoadListener2.clear();
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    }

    public void setListener(AccountListener adLoadListener) {
        this.listener = adLoadListener;
    }
}
