package jLeoWeb.buffer;

import java.util.Vector;

/**
 * The commands of a script, one per frame, as a retriever thread reads them. The retriever adds
 * under this gather's lock and notifies; the player waits on it for frames not read yet.
 */
public class Gather extends Vector {
  private int percentage;
  private boolean finished;

  public Gather(int capacity, int increment) {
    super(capacity, increment);
  }

  /**
   * How much of the script has been read, in percent.
   */
  public void setPercentage(int percentage) {
    this.percentage = percentage;
  }

  /**
   * Marks the whole script as read and wakes the threads waiting for frames. The caller holds
   * this gather's lock.
   */
  public void setFinish() {
    finished = true;
    notifyAll();
  }

  public boolean isFinished() {
    return finished;
  }
}
