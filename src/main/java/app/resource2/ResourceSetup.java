package app.resource2;

/**
 * The boot's "RES MANAGER" step: AppCoreModule registers resources, then loads them. Nothing in
 * the tree says which resources these are or where they come from (the other classes of this
 * package are plain id holders), so both steps do nothing.
 */
public class ResourceSetup {

    public void registerResources() {
    }

    public void loadResources() {
    }
}
