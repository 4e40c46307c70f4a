package sqip.internal.event;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

/**
 * Has no dependencies, so one factory instance serves every caller; each get() asks the module for
 * a new executor.
 */
@DaggerGenerated
public final class EventModule_EventsUploadExecutorFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return eventsUploadExecutor();
  }

  public static EventModule_EventsUploadExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService eventsUploadExecutor() {
    return Preconditions.checkNotNullFromProvides(EventModule.INSTANCE.eventsUploadExecutor());
  }

  // Lazily created shared factory instance.
  private static final class InstanceHolder {
    private static final EventModule_EventsUploadExecutorFactory INSTANCE =
        new EventModule_EventsUploadExecutorFactory();
  }
}
