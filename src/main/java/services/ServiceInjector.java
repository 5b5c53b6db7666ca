package services;

/** Marks the component that injects this service's fields (the injector of its generated component). */
public interface ServiceInjector {
}
