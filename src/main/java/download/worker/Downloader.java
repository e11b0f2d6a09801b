package download.worker;

/**
 * The state of one download the web shell starts.
 */
public class Downloader {
    public int loadState;
    public int progress;
    public int retryCount;
    public int flag;
    public String languageFlag;
    public String fileName;
}
