package jLeoWeb.command;

import jLeoWeb.animation.Painter;
import lorbeNia.LeoState;

/**
 * One parsed line of a script. The editor applies it to its document with modifyBuilderState; the
 * player runs it on the Painter's scene with start, then step.
 */
public interface ICommand {
  /** Declaration of an object, such as circle or text. */
  int DECLARATION = 1;
  /** Action on a declared object, such as moveAbsolute. */
  int ACTION = 2;
  /** Instruction to the player: begin, end, bgColor, setDelay, setSize, noop. */
  int INSTRUCTION = 3;

  /** The name, such as "begin", "noop" or "circle". */
  String getCommand();

  /** DECLARATION, ACTION or INSTRUCTION. */
  int getType();

  /** The command's index among the frames of its script. */
  void setCreationNumber(int n);

  /** Applies the command to the editor's current frame and document. */
  void modifyBuilderState(LeoState state);

  /**
   * Starts the command on the painter's scene as it stands and gives the number of painted steps
   * it takes: 0 for a setting, which applies here and now.
   */
  int start(Painter painter);

  /**
   * Puts the scene at step i of the steps that start gave: 0 is the scene as start left it, the
   * last is the command's end.
   */
  void step(Painter painter, int i);
}
