package zone;

/** Marks the component that injects this screen's fields (the injector of its generated component). */
public interface ZoneListInjector {
}
