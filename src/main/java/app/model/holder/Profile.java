package app.model.holder;

/**
 * The profile a task dialog acts on.
 */
public class Profile {
}
