package account.profile.collectors;

/** Marks the component that injects this dialog's fields (the injector of its generated component). */
public interface CollectorDialogInjector {
}
