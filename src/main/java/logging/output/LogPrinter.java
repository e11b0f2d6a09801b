package logging.output;

public class LogPrinter {
}
