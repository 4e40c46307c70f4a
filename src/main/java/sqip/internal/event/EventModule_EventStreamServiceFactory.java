/*
 * Adapts EventModule.eventStreamService to the Factory interface: get() takes a Retrofit from its
 * provider and has the module turn EventStreamService into a Retrofit proxy, whose base URL
 * decides where events are posted.
 */
package sqip.internal.event;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the event stream service from whichever Retrofit the provider returns; the component
 * passes the events Retrofit.
 */
@DaggerGenerated
public final class EventModule_EventStreamServiceFactory implements Factory<EventStreamService> {
  private final Provider<Retrofit> retrofitProvider;

  public EventModule_EventStreamServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventStreamService get() {
    // Nothing is cached here, so each get() creates a new service proxy; the null check happens in
    // the static method.
    return eventStreamService(retrofitProvider.get());
  }

  public static EventModule_EventStreamServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new EventModule_EventStreamServiceFactory(retrofitProvider);
  }

  public static EventStreamService eventStreamService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        EventModule.INSTANCE.eventStreamService(retrofit));
  }
}
