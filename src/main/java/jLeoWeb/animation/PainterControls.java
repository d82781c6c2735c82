package jLeoWeb.animation;

import jLeoWeb.production.Retriever;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The player's control bar: a row of buttons that drive a {@link Painter}, framed by four side
 * images, and a progress bar that shows how much of the script has been read. A subclass loads
 * the icons, then calls initComponents; an icon that is missing leaves its place blank.
 */
public class PainterControls extends JPanel {
  protected ImageIcon play, playRev, stop, pause, plus, minus, stepBackward, stepForward;
  protected ImageIcon playRoll, playRevRoll, stopRoll, pauseRoll, plusRoll, minusRoll,
      stepBackwardRoll, stepForwardRoll;
  protected ImageIcon upperSide, lowerSide, rightSide, leftSide;

  /**
   * Builds nothing: the icons load first.
   */
  public PainterControls() {
  }

  /**
   * Builds the bar for that painter, hands the progress bar to the retriever and starts reading.
   */
  public void initComponents(Painter p, Retriever ret) {
    setLayout(new BorderLayout());
    add(new JLabel(upperSide), BorderLayout.NORTH);
    add(new JLabel(lowerSide), BorderLayout.SOUTH);
    add(new JLabel(leftSide), BorderLayout.WEST);
    add(new JLabel(rightSide), BorderLayout.EAST);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
    buttons.add(button(playRev, playRevRoll, "Play backwards", p::playReverse));
    buttons.add(button(stepBackward, stepBackwardRoll, "Step backward", p::stepBackward));
    buttons.add(button(pause, pauseRoll, "Pause", p::pause));
    buttons.add(button(stop, stopRoll, "Stop", p::stop));
    buttons.add(button(play, playRoll, "Play", p::play));
    buttons.add(button(stepForward, stepForwardRoll, "Step forward", p::stepForward));
    buttons.add(button(minus, minusRoll, "Slower", p::slower));
    buttons.add(button(plus, plusRoll, "Faster", p::faster));

    JProgressBar bar = new JProgressBar();
    JPanel middle = new JPanel(new BorderLayout());
    middle.add(buttons, BorderLayout.CENTER);
    middle.add(bar, BorderLayout.SOUTH);
    add(middle, BorderLayout.CENTER);

    ret.setRetBar(bar);
    ret.Retrieve();
  }

  private JButton button(ImageIcon icon, ImageIcon roll, String tip, Runnable action) {
    JButton b = new JButton(icon);
    b.setRolloverIcon(roll);
    b.setToolTipText(tip);
    b.setMargin(new Insets(0, 0, 0, 0));
    b.addActionListener(e -> action.run());
    return b;
  }
}
