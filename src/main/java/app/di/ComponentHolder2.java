package app.di;

/**
 * Holds the component so that objects created later can reach app-wide bindings.
 */
public final class ComponentHolder2 {
  public final AppComponent component;

  public ComponentHolder2(AppComponent component) {
    this.component = component;
  }

  /** A new component for the driver who signs in. */
  public FeatureComponent build() {
    return new FeatureComponent(component);
  }
}
