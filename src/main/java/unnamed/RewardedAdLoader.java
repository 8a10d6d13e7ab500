/*
 * Starts rewarded ad loads one at a time and builds the ad instance that each load yields. load
 * checks the request, fills the shared signalBuilder, wraps the built signals and any custom data
 * in a RequestParamsImpl, and hands that to requestExecutor with createAd as the factory. The
 * returned future is kept in pendingLoad, and its outcome goes through a LoadCallback that runs on
 * executor. While that future is unfinished, further load calls are refused and isLoading reports
 * true.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.internal.ads.zzaum;
import com.google.android.gms.internal.ads.zzvg;
import com.google.android.gms.internal.ads.zzvn;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class RewardedAdLoader implements AdLoader2<RewardedAd> {
  public final Context context;
  public final Executor executor;
  public final AdFactory adFactory;
  public final AdRequestExecutor<AdRequestInput, RewardedAd> requestExecutor;
  public final AdListenerAdapter listener;
  public final SignalBuilder signalBuilder;
  public final RequestConfig requestConfig;
  /**
   * Future of the load in flight, or null before the first load; a finished future counts as idle.
   */
  public LoadFuture<RewardedAd> pendingLoad;

  public RewardedAdLoader(
      Context context,
      Executor executor,
      AdFactory adFactory,
      AdRequestExecutor<AdRequestInput, RewardedAd> requestExecutor,
      AdListenerAdapter listener,
      SignalBuilder signalBuilder,
      RequestConfig requestConfig) {
    this.context = context;
    this.executor = executor;
    this.adFactory = adFactory;
    this.requestExecutor = requestExecutor;
    this.listener = listener;
    this.signalBuilder = signalBuilder;
    this.requestConfig = requestConfig;
  }

  /**
   * Static forwarders that return a field of the given loader or call its createAd.
   */
  public static AdListenerAdapter getListener(RewardedAdLoader loader) {
    return loader.listener;
  }

  public static Executor getExecutor(RewardedAdLoader loader) {
    return loader.executor;
  }

  public static AdInstance createAdFor(RewardedAdLoader loader, AdRequestParams params) {
    return loader.createAd(params);
  }

  public static AdRequestExecutor getRequestExecutor(RewardedAdLoader loader) {
    return loader.requestExecutor;
  }

  /**
   * Factory passed to requestExecutor for each load: builds an ad instance whose request carries
   * this loader's context and config plus the signals and custom data from the load. params must
   * be a RequestParamsImpl, which load always creates, or the cast throws.
   */
  public final AdInstance createAd(AdRequestParams params) {
    final RequestParamsImpl rp = (RequestParamsImpl) params;
    ConfigFlag<Boolean> useRequestFlag = AdSettings.useRequestFlag;
    // When the flag reads true the instance gets an empty listener set; otherwise the adapter from
    // copyOf is registered for six callback kinds.
    if (SettingsProvider.getSettings().read(useRequestFlag).booleanValue()) {
      AdInstance instance = adFactory.createAdInstance();
      AdRequestContext.Builder builder = new AdRequestContext.Builder();
      builder.setContext(context);
      builder.setSignals(rp.signals);
      builder.setCustomData(rp.customData);
      builder.setRequestConfig(requestConfig);
      instance.setRequest(builder.build());
      AdListenerSet.Builder listenerBuilder = new AdListenerSet.Builder();
      instance.setListener(listenerBuilder.build());
      return instance;
    } else {
      AdListenerAdapter listenerAdapter = AdListenerAdapter.copyOf(listener);
      AdInstance instance = adFactory.createAdInstance();
      AdRequestContext.Builder builder = new AdRequestContext.Builder();
      builder.setContext(context);
      builder.setSignals(rp.signals);
      builder.setCustomData(rp.customData);
      builder.setRequestConfig(requestConfig);
      instance.setRequest(builder.build());
      AdListenerSet.Builder listenerBuilder = new AdListenerSet.Builder();
      // Each registration dispatches on executor, and the same adapter object is cast to every
      // listener type, so it must implement all six.
      listenerBuilder.addClickListener((AdClickListener) listenerAdapter, executor);
      listenerBuilder.addImpressionListener((AdImpressionListener) listenerAdapter, executor);
      listenerBuilder.addEventListener((AdEventListener) listenerAdapter, executor);
      listenerBuilder.addMetadataListener((AdMetadataListener) listenerAdapter, executor);
      listenerBuilder.addVisibilityListener((AdVisibilityListener) listenerAdapter, executor);
      listenerBuilder.addLifecycleListener((AdLifecycleListener) listenerAdapter, executor);
      listenerBuilder.addAdapter(listenerAdapter);
      instance.setListener(listenerBuilder.build());
      return instance;
    }
  }

  /**
   * Forwards an error code to the error handler that signalBuilder holds.
   */
  public final void onError(int errorCode) {
    signalBuilder.getErrorHandler().onError(errorCode);
  }

  @Override
  public final boolean load(
      zzvg request,
      String adUnitId,
      AdRequestOptions options,
      AdLoadListener<? super RewardedAd> adLoadListener) {
    zzaum adRequest = new zzaum(request, adUnitId);
    String customData = null;
    // Custom data comes only from a RewardedAdRequest; any other options leave it null.
    if (options instanceof RewardedAdRequest) {
      RewardedAdRequest rewardedAdRequest = (RewardedAdRequest) options;
      customData = rewardedAdRequest.customData;
    }

    // The failure goes to the loader's own listener rather than adLoadListener, posted on
    // executor, and load returns false.
    if (adRequest.a_3 == null) {
      AdLogger.error("Ad unit ID should not be null for rewarded video ad.");
      executor.execute(
          () -> listener.onLoadFailed(AdErrors.create(AdErrorCode.INVALID_AD_UNIT_ID, null, null)));
      return false;
    }
    // Read into a local so the null check and isDone test the same future; a load still running
    // makes this call return false with no callback.
    Future<?> pendingLoad = this.pendingLoad;
    if (pendingLoad != null && !pendingLoad.isDone()) {
      return false;
    }
    AdContextHelper.apply(context, adRequest.a.b_4);

    // signalBuilder is reused across loads, so each load sets unit id, size and request on it
    // before build takes the signals.
    signalBuilder.setAdUnitId(adRequest.a_3);
    signalBuilder.setAdSize(zzvn.b());
    signalBuilder.setRequest(adRequest.a);
    SignalResult signals = signalBuilder.build();
    RequestParamsImpl params = new RequestParamsImpl(null);
    params.signals = signals;
    params.customData = customData;
    AdRequestWrapper wrapper = new AdRequestWrapper(params);

    // createAd runs inside requestExecutor with the wrapped params; the future is stored before
    // the callback is attached, so isLoading reports true at once.
    this.pendingLoad = requestExecutor.execute(wrapper, this::createAd);
    // LoadCallback gets the caller's listener and the params, and runs on executor once the future
    // completes.
    FutureUtils.addCallback(this.pendingLoad, new LoadCallback(this, adLoadListener, params), executor);
    // true means a load was started, not that an ad has loaded.
    return true;
  }

  @Override
  public final boolean isLoading() {
    Future<?> pendingLoad = this.pendingLoad;
    return pendingLoad != null && !pendingLoad.isDone();
  }
}
