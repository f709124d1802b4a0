package uz.agr.sdk.presentation.card.confirm

/**
 * Owner handed to the confirm error lambda: gives it the presenter whose log and view it uses.
 */
class CardConfirmPresenterCallback(val presenter: CardConfirmPresenter)
