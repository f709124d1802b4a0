/*
 * Click listener for one card row: onClick passes the row's card and position to the adapter's
 * click callback through its invoke method.
 */
package uz.agr.sdk;

import android.view.View;

import uz.agr.sdk.core.entity.card.CardInfo;

public final class CardClickListener implements View.OnClickListener {
    public final CardInfo card;

    public final CardsAdapter adapter;

    /**
     * Set when the listener is created, so a click reports the position the row had when it was
     * bound.
     */
    public final int position;


    @Override
    public final void onClick(View it) {
        this.adapter.getClickListener().invoke(this.card, this.position);
    }

    public CardClickListener(CardInfo card, CardsAdapter adapter, int position, CardsAdapter.CardViewHolder holder) {
        this.card = card;
        this.adapter = adapter;
        this.position = position;
    }
}
