package app.vivo.push;

// Gets the push messages of the app's push service.
public interface PushListener {
    void onMessage(PushMessage message);
}
