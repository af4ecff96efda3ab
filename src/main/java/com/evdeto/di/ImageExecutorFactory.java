/*
 * Exposes the SingleThreadImageExecutor under the ImageExecutor type through
 * AppModule.provideImageExecutor, so code injected with ImageExecutor does not name the concrete
 * class.
 */
package com.evdeto.di;

import com.evdeto.utils.support.ImageExecutor;
import com.evdeto.utils.support.SingleThreadImageExecutor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageExecutorFactory implements Factory<ImageExecutor> {
  private final AppModule module;

  /**
   * Holds the concrete executor binding; whether get() sees one shared executor or a new one each
   * time rests on that provider, not on this class.
   */
  private final Provider<SingleThreadImageExecutor> inputProvider;

  public ImageExecutorFactory(AppModule module, Provider<SingleThreadImageExecutor> inputProvider) {
    // Enforced only with assertions enabled.
    assert module != null;
    this.module = module;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  @Override
  public ImageExecutor get() {
    // Each call takes a SingleThreadImageExecutor from inputProvider and passes it to
    // module.provideImageExecutor; a null ImageExecutor throws NullPointerException rather than being
    // returned.
    ImageExecutor provided = module.provideImageExecutor(inputProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ImageExecutor> create(AppModule module, Provider<SingleThreadImageExecutor> inputProvider) {
    return new ImageExecutorFactory(module, inputProvider);
  }
}
