package app.hook.signing;

import java.util.concurrent.Future;

import app.pelrevo.LogHelper;

public class CancellableTask implements Runnable {

    public String TAG = app.common.util.text.decoder.StringDecoder2.decode(new byte[]{
    }, 64);

    public int attempts = 0;
    public boolean finished;
    public Future future;
    public CancelCallback cancelListener;

    @Override
    public void run() {
        attempts++;
        LogHelper.log(TAG, app.common.util.text.decoder.StringDecoder.decode(new byte[]{
        }, 106) + attempts + app.common.util.text.decoder.StringDecoder.decode(new byte[]{
        }, 110) + finished);
        // Stop once finished or after 75 runs
        if (finished || attempts >= 75) cancel();
    }

    public void setCancelListener(CancelCallback cancelCallback) {
        cancelListener = cancelCallback;
    }

    public final void cancel() {
        if (cancelListener != null) cancelListener.onCancel();
        if (future != null) future.cancel(true);
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public interface CancelCallback {
        void onCancel();
    }
}
