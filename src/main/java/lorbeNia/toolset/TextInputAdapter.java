/*
 * On each click, asks for text and then a font size in two dialogs, and adds a text object at the
 * raw click point if neither dialog is cancelled and the size is positive.
 */
package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.objects.TextGO;

import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

public class TextInputAdapter extends ToolsetInputAdapter {

  public TextInputAdapter(LeoState state) {
    super(state);
  }

  public void mouseClicked(MouseEvent e) {
    String text = JOptionPane.showInputDialog("Type the text to be displayed: ");
    String sizeStr = null;
    if (text != null) {
      sizeStr = JOptionPane.showInputDialog("Font size (default=12): ");
      if (sizeStr != null) {

        // an empty or unreadable answer falls back to the default size
        int size = 12;
        try {
          size = Integer.parseInt(sizeStr.trim());
        } catch (NumberFormatException ex) {
        }
        // Non-positive sizes such as -3 add nothing, while " 18 " trims to 18.
        if (size > 0)
          state.addForward(new TextGO("text" + state.getNewID(),
              e.getX(), e.getY(), size, state.getForegroundColor(), text));
      }

    }
  }
}
