/*
 * Empty implementation of the InitManager.Marker interface, carrying no behavior.
 */
package app.init.tasks;

public class InitManagerMarker implements InitManager.Marker {

}
