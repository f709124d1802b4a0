/*
 * Builds a P2PPresenter from six dependencies looked up by type in the scope passed to
 * createInstance, which getTargetScope returns unchanged. Besides the P2P interactor, it takes the
 * card interactor, an error handler, a router, a log interactor and a P2PReceiverStream, and hands
 * them to the constructor in the order they were fetched.
 */
package uz.agr.sdk.presentation.p2p;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.interactor.CardInteractor;
import uz.agr.sdk.core.model.interactor.P2PInteractor;
import uz.agr.sdk.core.model.interactor.SDKLogInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.P2PReceiverStream;

@SuppressWarnings("rawtypes")
public final class P2PPresenter__Factory implements Factory<P2PPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public P2PPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    P2PInteractor p2pInteractor = targetScope.getInstance(P2PInteractor.class);
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    SDKLogInteractor sdkLogInteractor = targetScope.getInstance(SDKLogInteractor.class);
    // P2PReceiverStream is requested by type only, so any other code that exchanges data with this
    // presenter through it must get the stream from a binding that yields the same instance.
    P2PReceiverStream p2pReceiverStream = targetScope.getInstance(P2PReceiverStream.class);
    return new P2PPresenter(p2pInteractor, cardInteractor, errorHandler, flowRouter, sdkLogInteractor, p2pReceiverStream);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
