package lorbeNia.set;

import lorbeNia.set.objects.GraphicObject;

import java.util.Vector;

/**
 * A frame: graphic objects in layer order, the last one in front.
 */
public class GOVector extends Vector {

  /**
   * Copies the objects too, so a copied frame can change without touching this one.
   */
  public synchronized Object clone() {
    GOVector copy = new GOVector();
    for (int i = 0; i < size(); i++) {
      copy.add(((GraphicObject)get(i)).clone());
    }
    return copy;
  }

  /**
   * The objects of this frame whose id the other frame lacks, in this frame's order.
   */
  public GOVector minus(GOVector other) {
    GOVector rest = new GOVector();
    for (int i = 0; i < size(); i++) {
      GraphicObject obj = (GraphicObject)get(i);
      if (other.find(obj.getId()) == null) {
        rest.add(obj);
      }
    }
    return rest;
  }

  /**
   * The first object with that id, or null.
   */
  public GraphicObject find(String id) {
    for (int i = 0; i < size(); i++) {
      GraphicObject obj = (GraphicObject)get(i);
      if (obj.getId().equals(id)) {
        return obj;
      }
    }
    return null;
  }
}
