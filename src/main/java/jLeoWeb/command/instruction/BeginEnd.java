package jLeoWeb.command.instruction;

import jLeoWeb.animation.Painter;
import jLeoWeb.command.AbstractCommand;
import jLeoWeb.command.ICommand;
import lorbeNia.LeoState;

import java.util.Vector;

/**
 * The "begin" command: the block of commands up to "end", one frame. Its commands run together
 * and the frame lasts as long as the longest of them.
 */
public class BeginEnd extends AbstractCommand {
  private final Vector commands = new Vector();
  /** The step count each command gave at the last start. */
  private int[] steps = new int[0];

  public BeginEnd() {
    super("begin", INSTRUCTION);
  }

  public void addCommand(ICommand c) {
    commands.add(c);
  }

  public void modifyBuilderState(LeoState state) {
    for (int k = 0; k < commands.size(); k++) {
      ((ICommand)commands.get(k)).modifyBuilderState(state);
    }
  }

  /**
   * Starts each command in order and gives the largest step count.
   */
  public int start(Painter painter) {
    steps = new int[commands.size()];
    int max = 0;
    for (int k = 0; k < steps.length; k++) {
      steps[k] = ((ICommand)commands.get(k)).start(painter);
      max = Math.max(max, steps[k]);
    }
    return max;
  }

  /**
   * A command that has fewer steps stays on its last one.
   */
  public void step(Painter painter, int i) {
    for (int k = 0; k < steps.length; k++) {
      ((ICommand)commands.get(k)).step(painter, Math.min(i, steps[k]));
    }
  }
}
