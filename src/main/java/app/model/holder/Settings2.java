package app.model.holder;

/**
 * The settings a task dialog acts on.
 */
public class Settings2 {
}
