/*
 * Fills the fields of an AppActivity from a Toothpick scope. It assigns the launcher, navigator
 * holder, message notifier and payment result controller directly, one lookup each.
 */
package uz.agr.sdk.ui;

import ru.terrakok.cicerone.NavigatorHolder;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;
import uz.agr.sdk.coreui.presentation.PaymentResultController;
import uz.agr.sdk.presentation.AppLauncher;

public final class AppActivity__MemberInjector implements MemberInjector<AppActivity> {
  @Override
  public void inject(AppActivity target, Scope scope) {
    // Direct assignment requires these fields to be visible from this package, so making them
    // private would break injection.
    target.appLauncher = scope.getInstance(AppLauncher.class);
    target.navigatorHolder = scope.getInstance(NavigatorHolder.class);
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
    target.paymentResultController = scope.getInstance(PaymentResultController.class);
  }
}
