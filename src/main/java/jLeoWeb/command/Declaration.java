package jLeoWeb.command;

import jLeoWeb.animation.Painter;
import lorbeNia.LeoState;
import lorbeNia.set.objects.GraphicObject;

/**
 * The declaration of an object, such as circle or text: each run adds a copy of the object it was
 * parsed into. A set declaration has no object and changes nothing, since the Parser gives the
 * actions on a set its members.
 */
public class Declaration extends AbstractCommand {
  private final GraphicObject object;

  /**
   * object is null for a set.
   */
  public Declaration(String name, GraphicObject object) {
    super(name, DECLARATION);
    this.object = object;
  }

  public void modifyBuilderState(LeoState state) {
    if (object != null) {
      state.addCurrent((GraphicObject)object.clone());
    }
  }

  /**
   * Puts a copy of the object on top of the scene, in one step.
   */
  public int start(Painter painter) {
    if (object != null) {
      painter.getScene().add(object.clone());
    }
    return 1;
  }

  public void step(Painter painter, int i) {
  }
}
