/*
 * Keeps the app component and makes a FeatureComponent from it on demand.
 */
package app.di;

/**
 * Holds the component so that objects created later can reach app-wide bindings.
 */
public final class FeatureComponentBuilder {
  public final AppComponent component;

  public FeatureComponentBuilder(AppComponent component) {
    this.component = component;
  }

  /** A new component for the driver who signs in. */
  public FeatureComponent build() {
    // Each call gives a new component.
    return new FeatureComponent(component);
  }
}
