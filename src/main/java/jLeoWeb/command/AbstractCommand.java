package jLeoWeb.command;

/**
 * What every command has: its name, its type and its index among the frames of its script.
 */
public abstract class AbstractCommand implements ICommand {
  private final String name;
  private final int type;
  private int creationNumber;

  protected AbstractCommand(String name, int type) {
    this.name = name;
    this.type = type;
  }

  public String getCommand() {
    return name;
  }

  public int getType() {
    return type;
  }

  public void setCreationNumber(int n) {
    creationNumber = n;
  }
}
