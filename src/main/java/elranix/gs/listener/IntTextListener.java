/*
 * Callback receiving a label string, a width and height, and red, green and blue ints.
 */
package elranix.gs.listener;

public interface IntTextListener {
  void setLabel(String label);
  
  void setSize(int width, int height);

  void setColor(int red, int green, int blue);
}
