// Stand-in for Material Components' Shapeable: only the members this app calls.
package a2;

/**
 * Something drawn in a shape that can be given a new shape appearance.
 */
public interface Shapeable {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
