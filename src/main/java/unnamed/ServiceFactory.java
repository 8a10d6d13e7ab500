/*
 * Builds a new ServiceImpl on each get call from four providers, resolving every dependency at
 * call time rather than at construction.
 */
package unnamed;

public final class ServiceFactory implements FactoryInterface {
    public final Provider<ContextHolder> contextHolderProvider;
    public final Provider<ConfigHolder> configHolderProvider;
    public final Provider<AnalyticsHolder> analyticsHolderProvider;
    public final Provider<NetworkHolder> networkHolderProvider;

    public ServiceFactory(Provider<ContextHolder> contextHolderProvider, Provider<ConfigHolder> configHolderProvider, Provider<AnalyticsHolder> analyticsHolderProvider, Provider<NetworkHolder> networkHolderProvider) {
        this.contextHolderProvider = contextHolderProvider;
        this.configHolderProvider = configHolderProvider;
        this.analyticsHolderProvider = analyticsHolderProvider;
        this.networkHolderProvider = networkHolderProvider;
    }

    @Override
    public final Object get() {
        // Each provider is queried once per get, in constructor order; whether it hands back a
        // shared or new instance depends on that provider.
        ContextHolder contextHolder = this.contextHolderProvider.get();
        ConfigHolder configHolder = this.configHolderProvider.get();
        AnalyticsHolder analyticsHolder = this.analyticsHolderProvider.get();
        NetworkHolder networkHolder = this.networkHolderProvider.get();

        // Nothing is cached here, so two get calls yield two distinct ServiceImpl objects.
        ServiceImpl serviceImpl = new ServiceImpl(contextHolder,configHolder,analyticsHolder, networkHolder);
        return serviceImpl;
    }
}
