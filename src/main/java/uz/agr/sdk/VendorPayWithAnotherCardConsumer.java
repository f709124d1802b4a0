/*
 * Consumer that takes a pay-with-another-card response and navigates to the confirmation step. It
 * passes the response's transaction id, phone number and timeout into a VendorPayConfirmScreen on
 * the presenter's router.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.core.entity.vendor.VendorPayWithAnotherCardResponse;
import uz.agr.sdk.presentation.vendor.pay.VendorPayPresenter;

public final class VendorPayWithAnotherCardConsumer implements Consumer<VendorPayWithAnotherCardResponse> {

	public final VendorPayPresenter presenter;

	public VendorPayWithAnotherCardConsumer(VendorPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(VendorPayWithAnotherCardResponse newResponse) {
		// Cicerone's newChain first returns to the root screen and then opens the confirm screen,
		// so the screens above the root are cleared first.
		presenter.router.newChain(new VendorPayConfirmScreen(
				newResponse.getBankTransactionId(),
				newResponse.getPhoneNumber(),
				newResponse.getTimeOut()));
	}
}
