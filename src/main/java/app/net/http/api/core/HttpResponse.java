package app.net.http.api.core;

/**
 * The result of one request: status code and message, and the body as text or as bytes.
 */
public class HttpResponse {
    public int code;
    public String message;
    public String body;
    public byte[] bytes;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
