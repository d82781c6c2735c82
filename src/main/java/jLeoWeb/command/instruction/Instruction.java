package jLeoWeb.command.instruction;

import jLeoWeb.animation.Painter;
import jLeoWeb.command.AbstractCommand;
import lorbeNia.LeoState;

import java.awt.Color;
import java.awt.Dimension;

/**
 * An instruction without an object: bgColor, setDelay and setSize set the document or the player
 * at once, noop(n) lasts n steps of nothing, end closes a block.
 */
public class Instruction extends AbstractCommand {
  private final int[] a;

  /**
   * a holds the integer arguments in order.
   */
  public Instruction(String name, int[] a) {
    super(name, INSTRUCTION);
    this.a = a;
  }

  public void modifyBuilderState(LeoState state) {
    switch (getCommand()) {
      case "bgColor":
        state.setBackgroundColor(new Color(a[0], a[1], a[2]));
        state.stateChanged();
        break;
      case "setDelay":
        state.setDelay(a[0]);
        break;
      case "setSize":
        state.setSize(new Dimension(a[0], a[1]));
        break;
      default:
        break;
    }
  }

  /**
   * Settings apply here and take no step; noop takes its n steps.
   */
  public int start(Painter painter) {
    switch (getCommand()) {
      case "bgColor":
        painter.setBgColor(new Color(a[0], a[1], a[2]));
        return 0;
      case "setDelay":
        painter.setDelay(a[0]);
        return 0;
      case "noop":
        return Math.max(0, a[0]);
      default:
        return 0;
    }
  }

  public void step(Painter painter, int i) {
  }
}
