/*
 * Carries one SwitchingProvider; ServiceFactory hands it to HomeViewModel unchanged.
 */
package app.di;

public final class ComponentHolder {
    public final SwitchingProvider componentRef;

    public ComponentHolder(SwitchingProvider componentRef) {
        this.componentRef = componentRef;
    }
}
