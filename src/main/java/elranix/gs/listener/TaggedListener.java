/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package elranix.gs.listener;

public interface TaggedListener {
}
